/*
 * bind builds a new CashBankCardActivity_ViewBinding, which performs every lookup in its
 * constructor and is returned as the Unbinder for later release.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a fresh CashBankCardActivity_ViewBinding for this target and source.
 */
public final class CashBankCardActivity_ViewBinder implements ViewBinder<CashBankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, CashBankCardActivity target, Object source) {
    return new CashBankCardActivity_ViewBinding<>(target, finder, source);
  }
}
