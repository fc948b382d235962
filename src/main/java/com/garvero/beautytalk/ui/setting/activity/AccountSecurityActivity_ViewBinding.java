/*
 * Connects AccountSecurityActivity's title bar and its QQ, WeChat, Weibo and phone binding rows to
 * the activity's fields. Only the return view gets a listener, which passes the clicked view to
 * onViewClicked(View). unbind reverses all of this in the same set of fields and marks itself
 * finished by nulling target. The constructor has to run to the end for an Unbinder to exist, so a
 * lookup that fails part way leaves no object whose unbind could be called.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the account security rows and sends the return click to onViewClicked(View); the row clicks are set by the activity.
 */
public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the return listener. The activity's mIvReturn field is nulled before
   * that step, so it cannot be used for this.
   */
  private View ivReturnView;

  public AccountSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    // The return view is looked up once and used twice. It is cast into mIvReturn and also given
    // the listener, and the description string names both uses in case of a lookup error.
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, here always the return view. The activity tells clicks
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvBindQq = finder.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQq'", TextView.class);
    target.mTvQqName = finder.findRequiredViewAsType(source, R.id.tv_qq_name, "field 'mTvQqName'", TextView.class);
    target.mTvBindWechat = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    target.mTvWechatName = finder.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
    target.mTvBindWeibo = finder.findRequiredViewAsType(source, R.id.tv_bind_weibo, "field 'mTvBindWeibo'", TextView.class);
    target.mTvWeiboName = finder.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'mTvWeiboName'", TextView.class);
    target.mTvPhoneBind = finder.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'mTvPhoneBind'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mTvBindQq = null;
    target.mTvQqName = null;
    target.mTvBindWechat = null;
    target.mTvWechatName = null;
    target.mTvBindWeibo = null;
    target.mTvWeiboName = null;
    target.mTvPhoneBind = null;
    target.mTvMobile = null;

    // Removing the listener drops the anonymous class's hold on the activity. This keeps the view
    // from reaching the activity after unbind.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
