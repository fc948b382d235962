/*
 * Gives ButterKnife the binder for SearchResultActivity: each bind call builds a new
 * SearchResultActivity_ViewBinding from the target, finder and source.
 */
package com.garvero.beautytalk.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
