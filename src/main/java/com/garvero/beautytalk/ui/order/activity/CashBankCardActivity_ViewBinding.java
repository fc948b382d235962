/*
 * Binds the bank-card withdrawal screen into the target activity: fifteen views go into its
 * fields, and six of them send taps to target.onViewClicked. The six are the return icon,
 * tv_right, the bank account row, the rule text, the apply button and the add-account row. The
 * constructor does this in one pass and throws on the first missing id or wrong type, so the
 * target may be left partly filled. unbind undoes the binding once: it nulls the fields, detaches
 * the six listeners and drops the target.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the bank card withdrawal screen and sends its clicks to onViewClicked(View).
 */
public class CashBankCardActivity_ViewBinding<T extends CashBankCardActivity> implements Unbinder {
  /**
   * Set once by the constructor and set to null by unbind, which treats null as already unbound.
   */
  protected T target;

  /**
   * One entry per view with a listener; unbind needs these because the target fields are cleared
   * separately.
   */
  private View ivReturnView;
  private View tvRightView;
  private View layoutBankAccountView;
  private View cashRuleView;
  private View btnApplyCashView;
  private View layoutAddAccountView;

  public CashBankCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used where a listener is set, since the untyped View is
    // what setOnClickListener is called on.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // The debouncing listener drops any further click on any debounced view until its posted
    // re-enable runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are fetched and cast in a single findRequiredViewAsType call.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalBal = finder.findRequiredViewAsType(source, R.id.tv_total_bal, "field 'mTvTotalBal'", TextView.class);
    target.mTvCashAvailable = finder.findRequiredViewAsType(source, R.id.tv_cash_available, "field 'mTvCashAvailable'", TextView.class);
    target.mIvAddAccount = finder.findRequiredViewAsType(source, R.id.iv_add_account, "field 'mIvAddAccount'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_bank_account, "field 'mLayoutBankAccount' and method 'onViewClicked'");
    target.mLayoutBankAccount = finder.castView(view, R.id.layout_bank_account, "field 'mLayoutBankAccount'", RelativeLayout.class);
    layoutBankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mCashEdt is bound between two clickable views but gets no listener of its own.
    target.mCashEdt = finder.findRequiredViewAsType(source, R.id.cash_edt, "field 'mCashEdt'", EditText.class);
    view = finder.findRequiredView(source, R.id.cash_rule, "field 'mCashRule' and method 'onViewClicked'");
    target.mCashRule = finder.castView(view, R.id.cash_rule, "field 'mCashRule'", TextView.class);
    cashRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply_cash, "field 'mBtnApplyCash' and method 'onViewClicked'");
    target.mBtnApplyCash = finder.castView(view, R.id.btn_apply_cash, "field 'mBtnApplyCash'", Button.class);
    btnApplyCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLayoutAddAccount is a clickable row, while mIvAddAccount above is display-only, so a tap
    // reaches the handler with the row as p0.
    view = finder.findRequiredView(source, R.id.layout_add_account, "field 'mLayoutAddAccount' and method 'onViewClicked'");
    target.mLayoutAddAccount = finder.castView(view, R.id.layout_add_account, "field 'mLayoutAddAccount'", RelativeLayout.class);
    layoutAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card image, number and name views are display-only and bound last. If cash_card_iv is
    // missing, the six listeners are already attached when this throws.
    target.mCashIv = finder.findRequiredViewAsType(source, R.id.cash_card_iv, "field 'mCashIv'", ImageView.class);
    target.mCashCardNum = finder.findRequiredViewAsType(source, R.id.cash_card_num, "field 'mCashCardNum'", TextView.class);
    target.mCashCardName = finder.findRequiredViewAsType(source, R.id.cash_card_name, "field 'mCashCardName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the guard reject a second unbind before any field
    // changes.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fifteen fields are cleared here, matching the fifteen the constructor set.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mTvTotalBal = null;
    target.mTvCashAvailable = null;
    target.mIvAddAccount = null;
    target.mLayoutBankAccount = null;
    target.mCashEdt = null;
    target.mCashRule = null;
    target.mBtnApplyCash = null;
    target.mLayoutAddAccount = null;
    target.mCashIv = null;
    target.mCashCardNum = null;
    target.mCashCardName = null;

    // Each of these views was set in the constructor, so these calls never see null on the first
    // unbind.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    layoutBankAccountView.setOnClickListener(null);
    layoutBankAccountView = null;
    cashRuleView.setOnClickListener(null);
    cashRuleView = null;
    btnApplyCashView.setOnClickListener(null);
    btnApplyCashView = null;
    layoutAddAccountView.setOnClickListener(null);
    layoutAddAccountView = null;

    // Nulling the target last makes any later unbind throw IllegalStateException.
    this.target = null;
  }
}
