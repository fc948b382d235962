/*
 * Looks up the evaluate screen's views in source through a Finder, writes them into fields of the
 * target activity, and sends clicks on three of them to the activity's single onViewClicked
 * handler. The constructor does all the binding at once. unbind undoes it by nulling those fields,
 * detaching the three listeners and dropping the target. unbind may run only once after
 * construction; a second call throws.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.RatingBar;

/**
 * T lets the same binding serve EvaluateActivity or a subclass, and the fields it sets directly
 * must be reachable from this class.
 */
public class EvaluateActivityBinding<T extends EvaluateActivity> implements Unbinder {
  /**
   * target stays non-null from construction until unbind, which uses its null value as the
   * already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because by then target.mTvSubmit has already been
   * nulled.
   */
  private View submitView;

  private View returnView;

  private View rightView;

  public EvaluateActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable view, because the same uncast View is needed for the
    // listener and the saved reference.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvCallTotal = finder.findRequiredViewAsType(source, R.id.tv_call_total, "field 'mTvCallTotal'", TextView.class);
    target.mTvToBill = finder.findRequiredViewAsType(source, R.id.tv_to_bill, "field 'mTvToBill'", TextView.class);
    // If the id is not in source this throws, and the message names both the field and the method
    // that depend on it.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    this.submitView = view;
    // The debouncing listener ignores a click that lands before the next frame after another
    // debounced click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlTipContainer = finder.findRequiredViewAsType(source, R.id.fl_tip_container, "field 'mFlTipContainer'", FrameLayout.class);
    target.mTvEndInfo = finder.findRequiredViewAsType(source, R.id.tv_end_info, "field 'mTvEndInfo'", TextView.class);
    target.mRatBar = finder.findRequiredViewAsType(source, R.id.rat_bar, "field 'mRatBar'", RatingBar.class);
    // Click-only binding with no target field, so returnView is this class's only handle on the
    // view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    this.returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    this.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it makes a second unbind fail loudly instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvCallTime = null;
    target.mTvCallTotal = null;
    target.mTvToBill = null;
    target.mTvSubmit = null;
    target.mFlTipContainer = null;
    target.mTvEndInfo = null;
    target.mRatBar = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    this.submitView.setOnClickListener(null);
    this.submitView = null;
    this.returnView.setOnClickListener(null);
    this.returnView = null;
    this.rightView.setOnClickListener(null);
    this.rightView = null;

    this.target = null;
  }
}
