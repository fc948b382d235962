/*
 * Binds a TrendFragment's views: the constructor looks up each required view in source by id,
 * casts it and stores it in the target's fields. It also hooks the search view and the new-message
 * button to the target's click handlers through debounced listeners. unbind clears those fields
 * and detaches both listeners, so it must run after the constructor and only once; the held target
 * reference marks whether binding is still live.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.trend.widget.float_view.view.AudioTopView;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

public class TrendFragmentUnbinder<T extends TrendFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the search click listener; it is the same view the target holds
   * as mTrendTvSearch.
   */
  private View searchView;

  private View newMsgView;

  public TrendFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTrendViewpager = finder.findRequiredViewAsType(source, R.id.trend_viewpager, "field 'mTrendViewpager'", ViewPager.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLinearLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.trend_iv_search, "field 'mTrendTvSearch' and method 'onClicked'");
    target.mTrendTvSearch = finder.castView(view, R.id.trend_iv_search, "field 'mTrendTvSearch'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, so a burst of taps reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnMsgClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", Button.class);
    newMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMsgClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws here instead of touching the
    // listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mTrendViewpager = null;
    target.mLinearLayout = null;
    target.mTrendTvSearch = null;
    target.mBtnNewMsg = null;
    target.mTopAudioView = null;

    searchView.setOnClickListener(null);
    searchView = null;
    newMsgView.setOnClickListener(null);
    newMsgView = null;

    this.target = null;
  }
}
