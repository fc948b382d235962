/*
 * Looks up a MaleMeetFragment's required views from source into its fields. It attaches debounced
 * click listeners to the two option groups and the bottom container, and all three forward the
 * clicked view to the fragment's onClick(View). unbind then reverses everything: the fragment's
 * nine fields are nulled, the three listeners removed and target cleared. The constructor runs
 * once with a source that holds every id, and unbind runs once after it. The three private View
 * fields exist only so unbind can still reach the clickable views after the fragment's own fields
 * are gone.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds MaleMeetFragment's images, the two option groups and the start button; the option groups
 * and the start button go to onClick.
 */
public class MaleMeetFragmentUnbinder<T extends MaleMeetFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.mLlGodGirl because unbind nulls the fragment field before it removes
   * this view's listener.
   */
  private View viewLlGodGirl;

  private View viewLlNormalGirl;

  private View viewRlBottomContainer;

  public MaleMeetFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvAni = finder.findRequiredViewAsType(source, R.id.iv_ani, "field 'mIvAni'", ImageView.class);
    // findRequiredView and then castView, rather than findRequiredViewAsType, so the same uncast
    // view can take a listener and be stored for unbind; the message names both the field and the
    // method for a missing-id error.
    view = finder.findRequiredView(source, R.id.ll_god_girl, "field 'mLlGodGirl' and method 'onClick'");
    target.mLlGodGirl = finder.castView(view, R.id.ll_god_girl, "field 'mLlGodGirl'", LinearLayout.class);
    viewLlGodGirl = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, so onClick has to tell them apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    target.mTvGodGirl = finder.findRequiredViewAsType(source, R.id.tv_god_girl, "field 'mTvGodGirl'", TextView.class);
    target.mTvGodPrice = finder.findRequiredViewAsType(source, R.id.tv_god_price, "field 'mTvGodPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_normal_girl, "field 'mLlNormalGirl' and method 'onClick'");
    target.mLlNormalGirl = finder.castView(view, R.id.ll_normal_girl, "field 'mLlNormalGirl'", LinearLayout.class);
    viewLlNormalGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNormalGirl = finder.findRequiredViewAsType(source, R.id.tv_normal_girl, "field 'mTvNormalGirl'", TextView.class);
    target.mTvNormalPrice = finder.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'mTvNormalPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_bottom_container, "field 'mRlBottomContainer' and method 'onClick'");
    target.mRlBottomContainer = finder.castView(view, R.id.rl_bottom_container, "field 'mRlBottomContainer'", RelativeLayout.class);
    viewRlBottomContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBg = null;
    target.mIvAni = null;
    target.mLlGodGirl = null;
    target.mTvGodGirl = null;
    target.mTvGodPrice = null;
    target.mLlNormalGirl = null;
    target.mTvNormalGirl = null;
    target.mTvNormalPrice = null;
    target.mRlBottomContainer = null;

    // The listener captures the final target, so removing it stops the view from keeping the
    // fragment reachable.
    viewLlGodGirl.setOnClickListener(null);
    viewLlGodGirl = null;
    viewLlNormalGirl.setOnClickListener(null);
    viewLlNormalGirl = null;
    viewRlBottomContainer.setOnClickListener(null);
    viewRlBottomContainer = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
