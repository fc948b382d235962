/*
 * Gives ButterKnife the binder for SearchPrintActivity: each bind call builds a new
 * SearchPrintActivity_ViewBinding from the target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPrintActivity_ViewBinder implements ViewBinder<SearchPrintActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchPrintActivity target, Object source) {
    return new SearchPrintActivity_ViewBinding<>(target, finder, source);
  }
}
