/*
 * Looks up the account form's views in the given source, stores them in the target activity's
 * fields, and routes taps on the return icon and the complete button to target.onViewClicked. The
 * constructor does all the binding in one pass. unbind reverses it by nulling the target's fields,
 * detaching the two listeners and dropping the target, and it may run at most once.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditTextWithDel;

/**
 * Binds the withdrawal account form and sends the return and complete clicks to onViewClicked(View).
 */
public class CashAlipayAccountActivityBinding<T extends CashAlipayAccountActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View ivReturnView;
  private View btnCompleteView;

  public CashAlipayAccountActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.iv_return is absent, and castView throws if the view is not
    // an ImageView, so a layout mismatch fails here.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until the
    // re-enable it posts to the main thread has run, so a double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    btnCompleteView = view;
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

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mTvName = null;
    target.mEdtAlipayName = null;
    target.mTvAccount = null;
    target.mEdtAlipayAccount = null;
    target.mBtnComplete = null;

    // The listeners capture the target, so removing them stops these views from keeping the
    // activity reachable.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;

    this.target = null;
  }
}
