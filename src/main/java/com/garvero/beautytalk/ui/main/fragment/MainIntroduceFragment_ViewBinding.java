/*
 * Binds MainIntroduceFragment's swipe layout, scroll view, banner, rank carousel and lists to its
 * fields, and routes clicks through two shared listeners. The two "more" texts go to
 * onViewClicked(View). Search, the rank view and the three entry containers go to onClick(View),
 * and each handler must branch on the view it receives. Every clicked view is saved privately, so
 * unbind can remove the listeners after clearing the target's fields. As with the other bindings,
 * unbind can be used only once.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.AutoPollRecyclerView;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;

/**
 * Binds MainIntroduceFragment's banner, rank carousel and lists; the "more" links go to
 * onViewClicked, the entries and search to onClick.
 */
public class MainIntroduceFragment_ViewBinding<T extends MainIntroduceFragment> implements Unbinder {
  protected T target;

  private View viewTvMoreHot;

  private View viewTvMoreTopic;

  private View viewTvSearch;

  private View viewRankView;

  private View viewLlMeiVoiceContainer;

  private View viewLlMeiMeetContainer;

  private View viewLlMeiRankContainer;

  public MainIntroduceFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Created once and set on both "more" texts, so both taps reach the same onViewClicked(View)
    // with the tapped view as argument.
    DebouncingOnClickListener moreClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Shared by the search text and the four entry views, so onClick(View) must tell them apart by
    // the view's id.
    DebouncingOnClickListener entryClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    // mBgView is bound as a plain View with no type check, so any view type at bg_view is
    // accepted.
    target.mBgView = finder.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    target.mIvMoreHot = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvMoreHot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_more_hot, "field 'mTvMoreHot' and method 'onViewClicked'");
    target.mTvMoreHot = finder.castView(view, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    viewTvMoreHot = view;
    view.setOnClickListener(moreClick);
    view = finder.findRequiredView(source, R.id.tv_more_topic, "field 'mTvMoreTopic' and method 'onViewClicked'");
    target.mTvMoreTopic = finder.castView(view, R.id.tv_more_topic, "field 'mTvMoreTopic'", TextView.class);
    viewTvMoreTopic = view;
    view.setOnClickListener(moreClick);
    target.mMainFragmentBanner = finder.findRequiredViewAsType(source, R.id.main_fragment_banner, "field 'mMainFragmentBanner'", ConvenientBanner.class);
    // The carousel itself gets no listener here; rank taps arrive only through the rank_view click
    // bound below.
    target.mRecyclerRank = finder.findRequiredViewAsType(source, R.id.recycler_rank, "field 'mRecyclerRank'", AutoPollRecyclerView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
    target.mRecyclerHotTopic = finder.findRequiredViewAsType(source, R.id.recycler_hot_topic, "field 'mRecyclerHotTopic'", RecyclerView.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(entryClick);
    // The views from here on have no target field; their only reference is the private copy that
    // unbind uses.
    view = finder.findRequiredView(source, R.id.rank_view, "method 'onClick'");
    viewRankView = view;
    view.setOnClickListener(entryClick);
    view = finder.findRequiredView(source, R.id.ll_mei_voice_container, "method 'onClick'");
    viewLlMeiVoiceContainer = view;
    view.setOnClickListener(entryClick);
    view = finder.findRequiredView(source, R.id.ll_mei_meet_container, "method 'onClick'");
    viewLlMeiMeetContainer = view;
    view.setOnClickListener(entryClick);
    view = finder.findRequiredView(source, R.id.ll_mei_rank_container, "method 'onClick'");
    viewLlMeiRankContainer = view;
    view.setOnClickListener(entryClick);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwLayout = null;
    target.mNestedScrollView = null;
    target.mBgView = null;
    target.mIvMoreHot = null;
    target.mTvMoreHot = null;
    target.mTvMoreTopic = null;
    target.mMainFragmentBanner = null;
    target.mRecyclerRank = null;
    target.mRecyclerHotTrend = null;
    target.mRecyclerHotTopic = null;
    target.mRcvList = null;
    target.mTvSearch = null;

    // After these calls, no view from this binding holds either shared listener, so the listeners
    // no longer reach the fragment.
    viewTvMoreHot.setOnClickListener(null);
    viewTvMoreHot = null;
    viewTvMoreTopic.setOnClickListener(null);
    viewTvMoreTopic = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewRankView.setOnClickListener(null);
    viewRankView = null;
    viewLlMeiVoiceContainer.setOnClickListener(null);
    viewLlMeiVoiceContainer = null;
    viewLlMeiMeetContainer.setOnClickListener(null);
    viewLlMeiMeetContainer = null;
    viewLlMeiRankContainer.setOnClickListener(null);
    viewLlMeiRankContainer = null;

    this.target = null;
  }
}
