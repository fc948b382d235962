/*
 * Connects RecRandomActivity's title, list, container and loading layout to its fields. The
 * refresh, follow-all and return taps all go to one handler, onViewClicked(View), which must tell
 * them apart by the view it receives. A view that is both a field and a click source is found
 * once, cast into the field, and kept in a private field for unbind. unbind nulls the target's
 * fields, removes the three listeners and clears target, so a second call throws.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

/**
 * Binds RecRandomActivity's list, loading layout and buttons; return, follow-all and refresh all
 * go to onViewClicked.
 */
public class RecRandomActivity_ViewBinding<T extends RecRandomActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held here because unbind must detach their listeners; iv_return has no
   * target field at all.
   */
  private View viewTvFollowAll;

  private View viewTvRefresh;

  private View viewIvReturn;

  public RecRandomActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Fetched as a plain View and then cast with castView, so the same instance becomes mTvRefresh
    // and receives the listener below.
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_follow_all, "field 'mTvFollowAll' and method 'onViewClicked'");
    target.mTvFollowAll = finder.castView(view, R.id.tv_follow_all, "field 'mTvFollowAll'", TextView.class);
    viewTvFollowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast is to RelativeLayout, so the view at this id must be a RelativeLayout or a
    // subclass, or binding throws.
    target.mRlRecContainer = finder.findRequiredViewAsType(source, R.id.ll_rec_container, "field 'mRlRecContainer'", RelativeLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRefresh = null;
    target.mRcvList = null;
    target.mTvFollowAll = null;
    target.mRlRecContainer = null;
    target.mLoadingStatusLayout = null;

    // Listeners are removed through the stored copies because the target's fields were nulled just
    // above, and none of them refers to iv_return.
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewTvFollowAll.setOnClickListener(null);
    viewTvFollowAll = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
