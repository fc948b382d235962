/*
 * Binds NotesToCoinsActivity's title, right-hand text and note-count text. It hooks six click
 * sources, the right-hand text, the return icon and four exchange tiles, into one
 * onViewClicked(View). Of those six, only the right-hand text is also stored on the target. The
 * other five are held only here. unbind() clears three fields and six listeners and can run once.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the exchange screen; the return icon, the four exchange tiles and the right-hand text all go to onViewClicked(View).
 */
public class NotesToCoinsActivity_ViewBinding<T extends NotesToCoinsActivity> implements Unbinder {
  protected T target;

  /**
   * One untyped reference per click source. The five without a target field are reachable for
   * detaching only through these.
   */
  private View tvRightView;
  private View ivReturnView;
  private View flExchange3kView;
  private View flExchange5kView;
  private View flExchange8kView;
  private View flExchange10kView;

  public NotesToCoinsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is found as an untyped View first, then cast into the TextView field, so the
    // listener and the field share one instance.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text is display only and gets no listener.
    target.mTvNoteCnt = finder.findRequiredViewAsType(source, R.id.tv_note_cnt, "field 'mTvNoteCnt'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tiles are found by id for their clicks alone. A layout without fl_exchange_3k fails
    // here.
    view = finder.findRequiredView(source, R.id.fl_exchange_3k, "method 'onViewClicked'");
    flExchange3kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The six sources share one handler, so the target must branch on the view's id to pick
        // the exchange.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_5k, "method 'onViewClicked'");
    flExchange5kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_8k, "method 'onViewClicked'");
    flExchange8kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_10k, "method 'onViewClicked'");
    flExchange10kView = view;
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
    // The check runs before any nulling, so a second call cannot clear half the state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only these three views were stored on the target, so only these need clearing.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNoteCnt = null;

    // All six listeners are removed, because each captured target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    flExchange3kView.setOnClickListener(null);
    flExchange3kView = null;
    flExchange5kView.setOnClickListener(null);
    flExchange5kView = null;
    flExchange8kView.setOnClickListener(null);
    flExchange8kView = null;
    flExchange10kView.setOnClickListener(null);
    flExchange10kView = null;

    // This is cleared last, so the null check above fires only after a full unbind.
    this.target = null;
  }
}
