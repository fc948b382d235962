/*
 * Finds the chat screen's views in the given source, stores them on the activity's fields, and
 * routes clicks on the right title icon, the return icon and the tips container to the one
 * handler. All binding happens in the constructor. unbind undoes it and may run only once, since
 * it clears target and a second call finds it null.
 */
package com.garvero.beautytalk.ui.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the chat screen's title bar and tips bar and sends their clicks to onViewClicked(View).
 */
public class NIMConversationActivity_ViewBinding<T extends NIMConversationActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, not only on the target, because two of them have no target
   * field and unbind needs each one to drop its listener.
   */
  private View ivTitleRightView;
  private View ivReturnView;
  private View llTipsContainerView;

  public NIMConversationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is absent from source and quotes the
    // description string, so a layout missing any of these ids fails at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'mIvTitleRight' and method 'onViewClicked'");
    target.mIvTitleRight = finder.castView(view, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    ivTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChatTips = finder.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'mTvChatTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tips_container, "method 'onViewClicked'");
    llTipsContainerView = view;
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

    target.mIvTitleRight = null;
    target.mTvAge = null;
    target.mTvTitle = null;
    target.mTvChatTips = null;

    ivTitleRightView.setOnClickListener(null);
    ivTitleRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    llTipsContainerView.setOnClickListener(null);
    llTipsContainerView = null;

    this.target = null;
  }
}
