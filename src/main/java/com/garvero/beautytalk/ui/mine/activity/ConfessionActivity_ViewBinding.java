/*
 * Fills ConfessionActivity's header, guardian list, refresh and empty-state fields from required
 * views. It gives the return icon and the btn_guardian button debounced listeners. These listeners
 * call no-argument methods, so the clicked view is not passed on. Only those two views are kept
 * privately, so unbind can detach their listeners; unbind then clears all nineteen activity fields
 * and target.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.ConfessionView;

/**
 * Binds ConfessionActivity's header, list and empty state; return goes to onViewClicked, the confession button to onBtnClicked.
 */
public class ConfessionActivity_ViewBinding<T extends ConfessionActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind reads it for its guard and sets it to null.
   */
  protected T target;

  private View viewIvReturn;

  private View viewBtnGuardian;

  public ConfessionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mImageView = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'mImageView'", ImageView.class);
    // Looked up once and then cast, so the same view serves as field, listener host and kept
    // reference.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is dropped because onViewClicked takes no argument, so iv_return must stay the only
        // view wired to it.
        target.onViewClicked();
      }
    });
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // tv_right is bound as a field but gets no listener here, unlike iv_return.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mGuardIvHMe = finder.findRequiredViewAsType(source, R.id.guard_iv_him, "field 'mGuardIvHMe'", ImageView.class);
    target.mGuardIvHim = finder.findRequiredViewAsType(source, R.id.guard_iv_me, "field 'mGuardIvHim'", ImageView.class);
    target.mGuardToday = finder.findRequiredViewAsType(source, R.id.guard_today, "field 'mGuardToday'", TextView.class);
    target.mGuardRecycler = finder.findRequiredViewAsType(source, R.id.guard_recycler, "field 'mGuardRecycler'", RecyclerView.class);
    target.mLayoutIv = finder.findRequiredViewAsType(source, R.id.layout_iv, "field 'mLayoutIv'", RelativeLayout.class);
    // Bound only; no refresh listener is set by this binding.
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_view, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.btn_guardian, "field 'mBtnGuardian' and method 'onBtnClicked'");
    target.mBtnGuardian = finder.castView(view, R.id.btn_guardian, "field 'mBtnGuardian'", Button.class);
    viewBtnGuardian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBtnClicked is reached only from btn_guardian in this binding.
        target.onBtnClicked();
      }
    });
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.tv_guardian_num, "field 'mTvNum'", TextView.class);
    target.mLayoutGuardian = finder.findRequiredViewAsType(source, R.id.layout_guardian, "field 'mLayoutGuardian'", LinearLayout.class);
    target.mTvGuardianNone = finder.findRequiredViewAsType(source, R.id.tv_guardian_none, "field 'mTvGuardianNone'", TextView.class);
    // Bound as ConfessionView, so the layout's iv_guardian must be that type or
    // findRequiredViewAsType fails at bind time.
    target.mIvGuardian = finder.findRequiredViewAsType(source, R.id.iv_guardian, "field 'mIvGuardian'", ConfessionView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mIvReturn = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mRlLayout = null;
    target.mGuardIvHMe = null;
    target.mGuardIvHim = null;
    target.mGuardToday = null;
    target.mGuardRecycler = null;
    target.mLayoutIv = null;
    target.mSwLayout = null;
    target.mEmptyLayout = null;
    target.mBtnGuardian = null;
    target.mTvNum = null;
    target.mLayoutGuardian = null;
    target.mTvGuardianNone = null;
    target.mIvGuardian = null;

    // Only the two views with listeners need detaching; the rest are plain field references
    // already cleared above.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnGuardian.setOnClickListener(null);
    viewBtnGuardian = null;

    this.target = null;
  }
}
