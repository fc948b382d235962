/*
 * Hands ButterKnife the binding object for a ReleaseKeyWordDynamicDialog.Builder. Its bind method
 * creates the view binding that fills the Builder's icon fields and click handler from the given
 * source.
 */
package com.garvero.beautytalk.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseKeyWordDynamicDialog$Builder_ViewBinder
    implements ViewBinder<ReleaseKeyWordDynamicDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, ReleaseKeyWordDynamicDialog.Builder target, Object source) {
    return new ReleaseKeyWordDynamicDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
