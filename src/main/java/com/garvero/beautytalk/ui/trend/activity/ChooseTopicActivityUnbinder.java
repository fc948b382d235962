/*
 * Binds ChooseTopicActivity's tag flow layout and title to its fields and routes the return and
 * confirm clicks to onViewClicked(View), which tells them apart by the view it receives. The two
 * clickable views have no activity fields. They are kept only here so unbind can detach their
 * listeners. unbind clears everything once and throws on a second call.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

/**
 * Binds ChooseTopicActivity's topic tags and title; return and confirm go to onViewClicked.
 */
public class ChooseTopicActivityUnbinder<T extends ChooseTopicActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  private View viewBtnEnsure;

  public ChooseTopicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // No field receives this view or btn_ensure, but both lookups are required, so a missing id
    // still throws here.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "method 'onViewClicked'");
    viewBtnEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;
    target.mTvTitle = null;

    // These two references are the only way to reach the clickable views, so they must be detached
    // before being dropped.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnEnsure.setOnClickListener(null);
    viewBtnEnsure = null;

    this.target = null;
  }
}
