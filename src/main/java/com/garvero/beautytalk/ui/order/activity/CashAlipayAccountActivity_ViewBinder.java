/*
 * Connects CashAlipayAccountActivity to ButterKnife's ViewBinder interface. bind forwards to
 * bindActivity, which returns a new CashAlipayAccountActivityBinding built from the target, finder
 * and source as the Unbinder.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAlipayAccountActivity_ViewBinder implements ViewBinder<CashAlipayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayAccountActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CashAlipayAccountActivity target, Object source) {
    return new CashAlipayAccountActivityBinding<>(target, finder, source);
  }
}
