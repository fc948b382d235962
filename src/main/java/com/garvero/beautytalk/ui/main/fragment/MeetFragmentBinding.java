/*
 * Binds a MeetFragment's indicator and view pager fields to views found in the source. Clicks on
 * the return icon go to the fragment's onClick through a debouncing listener. unbind clears those
 * fields and the click listener, and it may be called only once.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

public class MeetFragmentBinding<T extends MeetFragment> implements Unbinder {
  protected T target;

  private View returnView;

  public MeetFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    // The return view is kept so that unbind can detach its listener, since the fragment has no
    // field holding it.
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
