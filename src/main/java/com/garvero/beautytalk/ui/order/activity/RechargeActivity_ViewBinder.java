/*
 * Lets ButterKnife bind RechargeActivity. The returned Unbinder clears those bindings later.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivityBinder<>(target, finder, source);
  }
}
