/*
 * Binds MarkNameActivity's title bar, the name field and the tip text. The return icon calls
 * onClick(View) and the right-hand text calls onClick(), which are two separate overloads on the
 * target. unbind() clears the five fields and both listeners, and only its first call succeeds.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditTextWithDel;

/**
 * Binds MarkNameActivity's title bar, name field and tip; return goes to onClick(View), the save button to onClick().
 */
public class MarkNameUnbinder<T extends MarkNameActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the two clickable views, read only by unbind().
   */
  private View viewIvReturn;

  private View viewTvRight;

  public MarkNameUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The return icon passes itself on, while the right-hand text below calls the
        // argument-less onClick. Swapping the two would change which overload runs.
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument onClick, so this handler receives no view.
        target.onClick();
      }
    });
    target.mNickNameEdt = finder.findRequiredViewAsType(source, R.id.nick_name_edt, "field 'mNickNameEdt'", EditTextWithDel.class);
    // The tip text is bound from tv_name_tips, and the field keeps its own name.
    target.mTvNickNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNickNameTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mNickNameEdt = null;
    target.mTvNickNameTips = null;

    // Removing both listeners releases the captured target, after which this.target is cleared to
    // block reuse.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
