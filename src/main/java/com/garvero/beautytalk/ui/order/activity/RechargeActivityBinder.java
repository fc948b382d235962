/*
 * Wires the recharge activity to its layout. The constructor fills nine view fields on the target,
 * among them the package list, the two payment-method rows and their H5 containers. Four views get
 * debounced click listeners. The right title text and both payment rows pass the clicked view to
 * onViewClicked(View), so the target tells them apart by the view. The return icon calls the
 * no-argument onViewClicked() instead. Private fields keep the four clickable views so unbind()
 * can detach their listeners after nulling the target's fields, and a second unbind() throws.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class RechargeActivityBinder<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View layoutAlipayView;

  private View layoutWxpayView;

  private View ivReturnView;

  public RechargeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The local view is reused for each clickable lookup, so every result is copied into its
    // private field before the next reassignment.
    View view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvRecharge = finder.findRequiredViewAsType(source, R.id.rcv_recharge, "field 'mRcvRecharge'", RecyclerView.class);
    // This lookup both fills mLayoutAlipay and attaches the shared handler, so one payment row is
    // both read by the activity and clickable.
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'mLayoutAlipay' and method 'onViewClicked'");
    target.mLayoutAlipay = finder.castView(view, R.id.layout_alipay, "field 'mLayoutAlipay'", LinearLayout.class);
    layoutAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutNative = finder.findRequiredViewAsType(source, R.id.ll_native_layout, "field 'mLayoutNative'", LinearLayout.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_wxpay, "field 'mLayoutWxpay' and method 'onViewClicked'");
    target.mLayoutWxpay = finder.castView(view, R.id.layout_wxpay, "field 'mLayoutWxpay'", LinearLayout.class);
    layoutWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlAliH5Layout = finder.findRequiredViewAsType(source, R.id.fl_ali_h5_layout, "field 'mFlAliH5Layout'", FrameLayout.class);
    target.mFlWechatH5Layout = finder.findRequiredViewAsType(source, R.id.fl_wechat_h5_layout, "field 'mFlWechatH5Layout'", FrameLayout.class);
    // Unlike the other three listeners, this one passes no view, so it calls a different overload
    // of onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once bindings are cleared, a repeat call fails here instead of dereferencing null views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRcvRecharge = null;
    target.mLayoutAlipay = null;
    target.mLayoutNative = null;
    target.mLlLayout = null;
    target.mLayoutWxpay = null;
    target.mFlAliH5Layout = null;
    target.mFlWechatH5Layout = null;

    // All four stored views are non-null here, because the constructor throws before finishing if
    // any required lookup fails.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutAlipayView.setOnClickListener(null);
    layoutAlipayView = null;
    layoutWxpayView.setOnClickListener(null);
    layoutWxpayView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
