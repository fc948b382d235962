/*
 * Binds an AuthSampleFragment's views with Butterknife: the title TextView is looked up into the
 * fragment's field, and clicks on the return and capture-auth views both go to the fragment's one
 * onViewClicked method, which tells them apart by the View passed in. The constructor does all the
 * binding, and unbind undoes it once. The two private View fields are kept only so that unbind can
 * detach their listeners.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class AuthSampleFragmentBinding<T extends AuthSampleFragment> implements Unbinder {
  protected T target;

  private View ivReturn;

  private View ivCaptureAuth;

  public AuthSampleFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This fails with an exception if the id is missing or is not a TextView, and the quoted text
    // names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_capture_auth, "method 'onViewClicked'");
    ivCaptureAuth = view;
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    ivReturn.setOnClickListener(null);
    ivReturn = null;
    ivCaptureAuth.setOnClickListener(null);
    ivCaptureAuth = null;

    this.target = null;
  }
}
