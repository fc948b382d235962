/*
 * Assigns WelcomeActivity's logo ImageView when constructed and nulls it in unbind. There are no
 * listeners, and a second unbind throws because target is already null.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds WelcomeActivity's logo, which the splash animation scales.
 */
public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws at construction if iv_logo is missing or is not an ImageView.
    target.mImgLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'mImgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgLogo = null;

    this.target = null;
  }
}
