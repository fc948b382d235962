/*
 * Connects CashAlipayActivity to ButterKnife's ViewBinder interface. bind forwards to
 * bindActivity, which returns a new CashAlipayActivityBinding from the target, finder and source.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashAlipayActivity_ViewBinder implements ViewBinder<CashAlipayActivity> {
  @Override
  public Unbinder bind(Finder finder, CashAlipayActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CashAlipayActivity target, Object source) {
    return new CashAlipayActivityBinding<>(target, finder, source);
  }
}
