/*
 * Binds CustomerListActivity's MagicIndicator and ViewPager, plus two clickable title views: the
 * return icon and the right-hand text. Both clickable views forward debounced clicks to
 * onViewClicked(View) and are also stored as activity fields. unbind() nulls the four fields and
 * removes both listeners, and a second call throws.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

/**
 * Binds CustomerListActivity's tabs and pager; return and the group-message button go to
 * onViewClicked.
 */
public class CustomerListActivity_ViewBinding<T extends CustomerListActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the two clicked views, kept so unbind() can remove their listeners after the
   * activity fields are nulled.
   */
  private View viewIvReturn;

  private View viewTvRight;

  public CustomerListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.customer_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.customer_vp, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the mIvReturn field and the listener, so they always refer to the
    // same view.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // Both listeners call the same onViewClicked, so that method has to branch on the view id,
    // iv_return or tv_right.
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

    target.mIndicator = null;
    target.mViewPager = null;
    target.mIvReturn = null;
    target.mTvRight = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
