/*
 * Binds an AuthUploadFragment's layout with Butterknife: the title, sample-image and self-image
 * views are looked up into the fragment's fields. Clicks on the return, re-capture and upload
 * views all go to the fragment's one onViewClicked method, which receives the clicked View. The
 * constructor does all the binding, and unbind clears the fields and listeners and may run only
 * once.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class AuthUploadFragmentBinding<T extends AuthUploadFragment> implements Unbinder {
  protected T target;

  private View ivReturn;

  private View btnReCapture;

  private View ivUploadAuth;

  public AuthUploadFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSample = finder.findRequiredViewAsType(source, R.id.iv_sample, "field 'mIvSample'", ImageView.class);
    target.mIvSelf = finder.findRequiredViewAsType(source, R.id.iv_self, "field 'mIvSelf'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturn = view;
    // The debouncing listener drops repeated taps that arrive before the next frame, so one quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_re_capture, "method 'onViewClicked'");
    btnReCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_upload_auth, "method 'onViewClicked'");
    ivUploadAuth = view;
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

    // This drops the fragment's references to the layout's views.
    target.mTvTitle = null;
    target.mIvSample = null;
    target.mIvSelf = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // keeps a reference to the fragment through target.
    ivReturn.setOnClickListener(null);
    ivReturn = null;
    btnReCapture.setOnClickListener(null);
    btnReCapture = null;
    ivUploadAuth.setOnClickListener(null);
    ivUploadAuth = null;

    // Clearing target marks this binding as spent, so any later unbind call throws at the check
    // above.
    this.target = null;
  }
}
