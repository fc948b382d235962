/*
 * Binds RankFragment's views and click handlers, and undoes the binding. The constructor looks up
 * each view in source, stores the typed view in the fragment's field and attaches debouncing click
 * listeners; unbind clears the same fields and listeners. The six tab frames share one listener
 * that passes the clicked view to onViewClicked(View), so the fragment tells tabs apart by view
 * id. Two image views call parameterless handlers. Every view that gets a listener is also kept
 * privately, so unbind can detach it, and unbind may run only once.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds RankFragment's six rank tabs and fragment container; tabs go to onViewClicked(View), the
 * privacy button to onViewClicked() and return to onViewReturnClicked.
 */
public class RankFragmentUnbinder<T extends RankFragment> implements Unbinder {
  /**
   * Both the way to reach the fragment and the marker for "already unbound": it is null after
   * unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the other view fields below serve the
   * same purpose.
   */
  private View viewFlShouhu;

  private View viewFlTuhao;

  private View viewFlGift;

  private View viewFlBiaobai;

  private View viewFlMeili;

  private View viewFlZuanshi;

  private View viewIvRankGift;

  private View viewIvRankLayout;

  public RankFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One instance serves all six tabs, since they all call the same method with the clicked view.
    DebouncingOnClickListener tabClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws with the quoted description when the id is absent, and castView
    // throws when the view is not a FrameLayout. A layout change therefore fails at bind time
    // instead of leaving null fields.
    view = finder.findRequiredView(source, R.id.fl_shouhu, "field 'mFlShouhu' and method 'onViewClicked'");
    target.mFlShouhu = finder.castView(view, R.id.fl_shouhu, "field 'mFlShouhu'", FrameLayout.class);
    viewFlShouhu = view;
    view.setOnClickListener(tabClick);
    view = finder.findRequiredView(source, R.id.fl_tuhao, "field 'mFlTuhao' and method 'onViewClicked'");
    target.mFlTuhao = finder.castView(view, R.id.fl_tuhao, "field 'mFlTuhao'", FrameLayout.class);
    viewFlTuhao = view;
    view.setOnClickListener(tabClick);
    view = finder.findRequiredView(source, R.id.fl_gift, "field 'mFlGift' and method 'onViewClicked'");
    target.mFlGift = finder.castView(view, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    viewFlGift = view;
    view.setOnClickListener(tabClick);
    view = finder.findRequiredView(source, R.id.fl_biaobai, "field 'mFlBiaobai' and method 'onViewClicked'");
    target.mFlBiaobai = finder.castView(view, R.id.fl_biaobai, "field 'mFlBiaobai'", FrameLayout.class);
    viewFlBiaobai = view;
    view.setOnClickListener(tabClick);
    view = finder.findRequiredView(source, R.id.fl_meili, "field 'mFlMeili' and method 'onViewClicked'");
    target.mFlMeili = finder.castView(view, R.id.fl_meili, "field 'mFlMeili'", FrameLayout.class);
    viewFlMeili = view;
    view.setOnClickListener(tabClick);
    view = finder.findRequiredView(source, R.id.fl_zuanshi, "field 'mFlZuanshi' and method 'onViewClicked'");
    target.mFlZuanshi = finder.castView(view, R.id.fl_zuanshi, "field 'mFlZuanshi'", FrameLayout.class);
    viewFlZuanshi = view;
    view.setOnClickListener(tabClick);
    // The container gets no listener, so it is found and cast in one step and no view is kept for
    // unbind.
    target.mFlFragmentContainer = finder.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    // Only the handler is bound here; the fragment has no field for this image view.
    view = finder.findRequiredView(source, R.id.iv_rank_gift, "method 'onViewClicked'");
    viewIvRankGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank_layout, "method 'onViewReturnClicked'");
    viewIvRankLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once rather than running again over fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlShouhu = null;
    target.mFlTuhao = null;
    target.mFlGift = null;
    target.mFlBiaobai = null;
    target.mFlMeili = null;
    target.mFlZuanshi = null;
    target.mFlFragmentContainer = null;

    // The listeners capture target; removing them keeps views that outlive the fragment from
    // holding on to it.
    viewFlShouhu.setOnClickListener(null);
    viewFlShouhu = null;
    viewFlTuhao.setOnClickListener(null);
    viewFlTuhao = null;
    viewFlGift.setOnClickListener(null);
    viewFlGift = null;
    viewFlBiaobai.setOnClickListener(null);
    viewFlBiaobai = null;
    viewFlMeili.setOnClickListener(null);
    viewFlMeili = null;
    viewFlZuanshi.setOnClickListener(null);
    viewFlZuanshi = null;
    viewIvRankGift.setOnClickListener(null);
    viewIvRankGift = null;
    viewIvRankLayout.setOnClickListener(null);
    viewIvRankLayout = null;

    // Clearing target last marks the binder as spent for the check above.
    this.target = null;
  }
}
