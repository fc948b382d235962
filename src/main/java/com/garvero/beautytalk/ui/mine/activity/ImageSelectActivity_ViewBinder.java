/*
 * Attaches ImageSelectActivity's bound views: bind delegates to createUnbinder, which builds an
 * ImageSelectActivity_ViewBinding for the target and view source and returns it as the Unbinder.
 */
package com.garvero.beautytalk.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectActivity_ViewBinder implements ViewBinder<ImageSelectActivity> {
	public ImageSelectActivity_ViewBinder() {
	}

	@Override
	public Unbinder bind(Finder finder, ImageSelectActivity target, Object source) {
		return this.createUnbinder(finder, target, source);
	}

	public Unbinder createUnbinder(Finder finder, ImageSelectActivity target, Object source) {
		return new ImageSelectActivity_ViewBinding<>(target, finder, source);
	}
}
