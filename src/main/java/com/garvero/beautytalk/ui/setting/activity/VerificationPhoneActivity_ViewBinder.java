/*
 * Factory the binding library calls for a VerificationPhoneActivity; it builds and returns a
 * VerificationPhoneActivity_ViewBinding that does all the work.
 */
package com.garvero.beautytalk.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationPhoneActivity_ViewBinder implements ViewBinder<VerificationPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationPhoneActivity target, Object source) {
    return new VerificationPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
