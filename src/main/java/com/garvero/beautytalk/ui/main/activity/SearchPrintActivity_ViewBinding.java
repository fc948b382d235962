/*
 * Looks up SearchPrintActivity's search EditText, tip text and tip row by id and assigns them to
 * the activity's fields. The cancel text is both a field and a click source. Cancel calls
 * onViewClicked() with no argument, so that handler needs no view to know what was tapped. unbind
 * reverses all of this once, then throws on any later call.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds SearchPrintActivity's search field and tip row; cancel goes to onViewClicked.
 */
public class SearchPrintActivity_ViewBinding<T extends SearchPrintActivity> implements Unbinder {
  protected T target;

  private View viewTvCancel;

  public SearchPrintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvSearchTips = finder.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'mTvSearchTips'", TextView.class);
    target.mLlSearchTip = finder.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'mLlSearchTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mTvSearchTips = null;
    target.mLlSearchTip = null;

    // Detached through the private copy because target.mTvCancel was already set to null above.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
