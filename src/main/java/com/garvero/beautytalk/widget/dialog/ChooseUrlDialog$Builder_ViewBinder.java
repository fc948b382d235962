/*
 * Binder for the URL dialog builder, returning a new ChooseUrlDialog$Builder_ViewBinding that
 * performs the view lookups and acts as the Unbinder.
 */
package com.garvero.beautytalk.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseUrlDialog$Builder_ViewBinder implements ViewBinder<ChooseUrlDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ChooseUrlDialog.Builder target, Object source) {
    return new ChooseUrlDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
