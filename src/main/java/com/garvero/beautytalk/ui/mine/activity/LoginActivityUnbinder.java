/*
 * Binds LoginActivity's logo, the four last-login marker images, the root layout and the protocol
 * text into typed fields. It routes five clickable views into the single handler
 * onViewClicked(View). Only the protocol text is both a field and a click source. The WeChat,
 * phone, QQ and Sina views are found only to receive listeners. unbind() undoes both kinds of
 * binding and can run once.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds LoginActivity's last-login markers, header and protocol text; the login buttons and the
 * protocol go to onViewClicked.
 */
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes, and the null check in unbind() reads it.
   */
  protected T target;

  private View viewTvLoginProtocol;

  /**
   * These four views have no field on the target. The references here are the only handle unbind()
   * has on them.
   */
  private View viewLoginWechat;

  private View viewTvLoginPhone;

  private View viewBtnLoginQq;

  private View viewBtnLoginSina;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The marker images receive no listener here. They are bound so that the activity can change
    // them itself.
    target.mIvLoginLogger = finder.findRequiredViewAsType(source, R.id.iv_login_logger, "field 'mIvLoginLogger'", ImageView.class);
    target.mIvLastLoginQq = finder.findRequiredViewAsType(source, R.id.iv_last_login_qq, "field 'mIvLastLoginQq'", ImageView.class);
    target.mIvLastLoginSina = finder.findRequiredViewAsType(source, R.id.iv_last_login_sina, "field 'mIvLastLoginSina'", ImageView.class);
    target.mIvLastLoginWechat = finder.findRequiredViewAsType(source, R.id.iv_last_login_wechat, "field 'mIvLastLoginWechat'", ImageView.class);
    target.mIvLastLoginPhone = finder.findRequiredViewAsType(source, R.id.iv_last_login_phone, "field 'mIvLastLoginPhone'", ImageView.class);
    target.mRelayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'mRelayout'", RelativeLayout.class);
    // Found as a View and then cast, so one lookup serves both the typed field and the listener.
    view = finder.findRequiredView(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol' and method 'onViewClicked'");
    target.mTvLoginProtocol = finder.castView(view, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    viewTvLoginProtocol = view;
    // The debouncing listener drops a repeat tap that arrives before its flag resets.
    // Double-tapping a login button therefore starts one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every login route passes the tapped view, so onViewClicked must tell the five sources
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only. A missing login_wechat id fails here with the message "method
    // 'onViewClicked'".
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onViewClicked'");
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_phone, "method 'onViewClicked'");
    viewTvLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    viewBtnLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_sina, "method 'onViewClicked'");
    viewBtnLoginSina = view;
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
    // The check runs before any nulling, so a repeated call leaves the state as it is and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLoginLogger = null;
    target.mIvLastLoginQq = null;
    target.mIvLastLoginSina = null;
    target.mIvLastLoginWechat = null;
    target.mIvLastLoginPhone = null;
    target.mRelayout = null;
    target.mTvLoginProtocol = null;

    // Detaching each listener releases the anonymous class that captured target.
    viewTvLoginProtocol.setOnClickListener(null);
    viewTvLoginProtocol = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewTvLoginPhone.setOnClickListener(null);
    viewTvLoginPhone = null;
    viewBtnLoginQq.setOnClickListener(null);
    viewBtnLoginQq = null;
    viewBtnLoginSina.setOnClickListener(null);
    viewBtnLoginSina = null;

    // Set to null last, so the check above holds only after a complete unbind.
    this.target = null;
  }
}
