/*
 * Binds views into a ChooseBankDialog.Builder by creating a ChooseBankDialog$Builder_ViewBinding,
 * which does the lookups and serves as the returned Unbinder.
 */
package com.garvero.beautytalk.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseBankDialog$Builder_ViewBinder implements ViewBinder<ChooseBankDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ChooseBankDialog.Builder target, Object source) {
    return new ChooseBankDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
