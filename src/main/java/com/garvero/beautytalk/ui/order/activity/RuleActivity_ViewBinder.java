/*
 * Lets ButterKnife bind RuleActivity. The returned Unbinder clears those bindings later.
 */
package com.garvero.beautytalk.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RuleActivity_ViewBinder implements ViewBinder<RuleActivity> {
  @Override
  public Unbinder bind(Finder finder, RuleActivity target, Object source) {
    return new RuleActivityBinder<>(target, finder, source);
  }
}
