/*
 * Connects a GroupIMActivity to its layout. The constructor stores six required views in the
 * activity's fields. It gives the right title text, the return view and the history view debounced
 * listeners that all call onViewClicked(View). That method must tell the three apart by the view
 * it is given. unbind() nulls the fields and detaches all three listeners.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the group-message list screen and sends the return, history and add clicks to onViewClicked(View).
 */
public class GroupIMActivity_ViewBinding<T extends GroupIMActivity> implements Unbinder {
  protected T target;

  /**
   * Only views with listeners are kept; unbind() needs them because two of them have no field on
   * the activity.
   */
  private View ivReturnView;
  private View tvViewHistoryView;
  private View tvRightView;

  public GroupIMActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    target.mTvLeftPaper = finder.findRequiredViewAsType(source, R.id.tv_left_paper, "field 'mTvLeftPaper'", TextView.class);
    // The field mTvPayPaper is filled from the view with id tv_group_tipss, so here the field name
    // does not follow the id.
    target.mTvPayPaper = finder.findRequiredViewAsType(source, R.id.tv_group_tipss, "field 'mTvPayPaper'", TextView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    // tv_right is both stored in mTvRight and clicked, so it is found once and then cast to
    // TextView.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The return and history views are found only for their clicks and are typed as plain View, so
    // any view class works at these ids.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_view_history, "method 'onViewClicked'");
    tvViewHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvGroupIm = null;
    target.mTvLeftPaper = null;
    target.mTvPayPaper = null;
    target.mLoadingStatusLayout = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvViewHistoryView.setOnClickListener(null);
    tvViewHistoryView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
