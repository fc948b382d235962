/*
 * Binds the cash-success screen's views into fields of the target activity and sends clicks on the
 * complete button and the return icon to its onViewClicked(View). The constructor does all lookups
 * once, and each required lookup fails if the layout lacks the id or holds a different view type.
 * The two clickable views are also kept in private fields so that unbind() can detach their
 * listeners, null the target's view fields and drop the target. After that the binder cannot be
 * used again.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class CashSuccessActivityBinder<T extends CashSuccessActivity> implements Unbinder {
  protected T target;

  private View btnCompleteView;

  private View ivReturnView;

  public CashSuccessActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCashType = finder.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'mTvCashType'", TextView.class);
    target.mTvCashAccount = finder.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'mTvCashAccount'", TextView.class);
    target.mTvCashMoney = finder.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'mTvCashMoney'", TextView.class);
    target.mTvCashFee = finder.findRequiredViewAsType(source, R.id.tv_cash_fee, "field 'mTvCashFee'", TextView.class);
    target.mCashActual = finder.findRequiredViewAsType(source, R.id.cash_actual, "field 'mCashActual'", TextView.class);
    // One lookup both fills mBtnComplete and supplies the view that gets the listener, so the
    // description string names the field and the method for the error message.
    View view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The return icon is bound only for its click, and the target gets no field for it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCashType = null;
    target.mTvCashAccount = null;
    target.mTvCashMoney = null;
    target.mTvCashFee = null;
    target.mCashActual = null;
    target.mBtnComplete = null;
    target.mTvTitle = null;

    // Removing the listeners ends the references they hold to the activity through the captured
    // final target parameter.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
