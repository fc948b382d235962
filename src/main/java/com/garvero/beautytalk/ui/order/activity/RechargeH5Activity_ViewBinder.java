/*
 * Lets ButterKnife bind RechargeH5Activity. The returned Unbinder clears those bindings later.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeH5Activity_ViewBinder implements ViewBinder<RechargeH5Activity> {
  @Override
  public Unbinder bind(Finder finder, RechargeH5Activity target, Object source) {
    return new RechargeH5ActivityBinder<>(target, finder, source);
  }
}
