/*
 * Connects CashBankAccountActivity to ButterKnife's ViewBinder interface. bind forwards to
 * bindActivity, which returns a new CashBankAccountActivityBinding from the target, finder and
 * source.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashBankAccountActivity_ViewBinder implements ViewBinder<CashBankAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, CashBankAccountActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CashBankAccountActivity target, Object source) {
    return new CashBankAccountActivityBinding<>(target, finder, source);
  }
}
