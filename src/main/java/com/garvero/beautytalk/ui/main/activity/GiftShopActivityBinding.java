/*
 * Binds GiftShopActivity to the same four ids as GiftReceiveActivity's binding: rcv_gift_list,
 * iv_title_right, tv_title and tv_right. It forwards debounced return-icon clicks to
 * onViewClicked(View). The constructor does all lookups before setting the listener, so a missing
 * id throws before any listener exists. unbind() runs once and throws on a repeat.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds GiftShopActivity's gift grid and title bar, and the return button's click.
 */
public class GiftShopActivityBinding<T extends GiftShopActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can remove the listener, since the activity keeps no field for the return
   * icon.
   */
  private View viewIvReturn;

  public GiftShopActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRcvGiftList = finder.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'mRcvGiftList'", RecyclerView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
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
    // A null target means unbind() already ran, so the fields and the listener are not touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvGiftList = null;
    target.mIvTitleRight = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
