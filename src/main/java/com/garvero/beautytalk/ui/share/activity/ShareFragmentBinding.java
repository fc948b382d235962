/*
 * Fills ShareFragment's rank header, rank list and rank layout fields from its view source and
 * hooks the click on the rank view. Only share_tv_rank is clickable. Its debounced listener calls
 * the fragment's no-argument onViewClicked, so the handler never learns which view was clicked.
 * unbind clears the five fields and that one listener, and it may run only once.
 */
package com.garvero.beautytalk.ui.share.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds ShareFragment's rank header and list; the rank filter goes to onViewClicked.
 */
public class ShareFragmentBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the listener, which captures the fragment.
   */
  private View viewShareTvRank;

  public ShareFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mShareTvRankName = finder.findRequiredViewAsType(source, R.id.share_tv_rank_name, "field 'mShareTvRankName'", TextView.class);
    view = finder.findRequiredView(source, R.id.share_tv_rank, "field 'mShareTvRank' and method 'onViewClicked'");
    target.mShareTvRank = finder.castView(view, R.id.share_tv_rank, "field 'mShareTvRank'", TextView.class);
    viewShareTvRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mShareTvMyCurrentRank = finder.findRequiredViewAsType(source, R.id.share_tv_my_current_rank, "field 'mShareTvMyCurrentRank'", TextView.class);
    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mLayoutShareRank = finder.findRequiredViewAsType(source, R.id.layout_share_rank, "field 'mLayoutShareRank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled, so the fragment holds no views after
    // unbinding.
    target.mShareTvRankName = null;
    target.mShareTvRank = null;
    target.mShareTvMyCurrentRank = null;
    target.mShareRecycler = null;
    target.mLayoutShareRank = null;

    viewShareTvRank.setOnClickListener(null);
    viewShareTvRank = null;

    this.target = null;
  }
}
