/*
 * Gives ButterKnife the binding object for a ShareDialog.Builder, so bind fills the Builder's five
 * view fields from the given source.
 */
package com.garvero.beautytalk.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog$Builder_ViewBinder
    implements ViewBinder<ShareDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog.Builder target, Object source) {
    return new ShareDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
