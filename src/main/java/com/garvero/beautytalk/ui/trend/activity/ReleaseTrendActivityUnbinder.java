/*
 * Butter Knife binding for ReleaseTrendActivity. The constructor looks up each required view,
 * stores it in the target's field, and attaches debouncing click listeners that forward to the
 * activity's onViewClicked methods. The three clickable views are kept in this object's fields so
 * unbind() can detach their listeners after the target's fields are nulled. unbind() clears target
 * last, so a second call throws; it must be called exactly once.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.trend.widget.AitEditTextView;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

/**
 * Binds ReleaseTrendActivity's editor, photo grid, tips, keyword tags and location; return and
 * release go to onViewClicked(View), the keyword entry to onViewClicked().
 */
public class ReleaseTrendActivityUnbinder<T extends ReleaseTrendActivity> implements Unbinder {
  /**
   * Becomes null in unbind(); that null marks the bindings as cleared.
   */
  protected T target;

  /**
   * A copy of the return view, so its listener can be removed after target.mIvReturn is set to
   * null.
   */
  private View viewIvReturn;

  private View viewBtnRelease;

  /**
   * The keyword entry has no field in the activity; this is the only reference to it.
   */
  private View viewTvKeyWord;

  public ReleaseTrendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Here iv_return is both a field and a click source, and its handler receives the clicked
    // view.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws when the id is missing or of another type, so every one of
    // these ids must be in the layout.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.btn_release, "field 'mBtnRelease' and method 'onViewClicked'");
    target.mBtnRelease = finder.castView(view, R.id.btn_release, "field 'mBtnRelease'", Button.class);
    viewBtnRelease = view;
    // The debouncing listener ignores rapid repeat clicks, so one fast double tap releases once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AitEditTextView.class);
    target.mRecyclerPic = finder.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    // Bound only for its click; the description names just the method because no field is filled.
    view = finder.findRequiredView(source, R.id.tv_key_word, "method 'onViewClicked'");
    viewTvKeyWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is not forwarded, unlike the return and release clicks.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind(), since the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mEdtTvSum = null;
    target.mLayoutContent = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mRecyclerTips = null;
    target.mFlowLayout = null;
    target.mBtnRelease = null;
    target.mEdtContent = null;
    target.mRecyclerPic = null;

    // Listeners are removed so the views stop referencing the anonymous listeners that hold
    // target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
    viewTvKeyWord.setOnClickListener(null);
    viewTvKeyWord = null;

    this.target = null;
  }
}
