/*
 * Connects SettingActivity's settings page to the activity. It fills twelve activity fields: a
 * title, five notification SwitchButtons and six clickable rows. It then attaches debouncing
 * listeners to nineteen views in all, and every one of them calls the same onViewClicked(View).
 * The activity must therefore branch on the clicked view's id. Thirteen of the clickable views,
 * including the return button and logout, have no activity field and can be reached only through
 * this class's own references. unbind nulls the twelve fields, clears all nineteen listeners, and
 * then nulls target.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

/**
 * Binds SettingActivity's switches and rows; every row in its click list goes to onViewClicked.
 */
public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value means the bindings are already cleared.
   */
  protected T target;

  /**
   * Each view field below holds one click source so unbind can remove its listener. Unlike the
   * activity's fields, these are the only references to their views once binding ends.
   */
  private View viewRlGroupIm;

  private View viewRlOpenNotification;

  private View viewLayoutPay;

  private View viewRlClearChated;

  private View viewRlClearCall;

  private View viewRlOrder;

  /**
   * The views from here on are click-only. The activity has no field for them, so nulling these
   * references is how their listeners get detached.
   */
  private View viewIvReturn;

  private View viewRlAboutHk;

  private View viewRlAccountSafe;

  private View viewRlBlackList;

  private View viewRlClearCache;

  private View viewRlLocation;

  private View viewRlMarkList;

  private View viewRlOneStepGone;

  private View viewRlOpenPermission;

  private View viewRlResetApp;

  private View viewRlSecrecySetting;

  private View viewRlVersion;

  private View viewTvLogout;

  /**
   * The steps run in order. If a required lookup throws, the fields and listeners set before it
   * stay in place, and no Unbinder comes back to undo them.
   */
  public SettingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The row is looked up once as a plain View for the listener. It is then cast to
    // RelativeLayout for mRlGroupIm, and a wrong type in the layout fails the cast.
    view = finder.findRequiredView(source, R.id.rl_group_im, "field 'mRlGroupIm' and method 'onViewClicked'");
    target.mRlGroupIm = finder.castView(view, R.id.rl_group_im, "field 'mRlGroupIm'", RelativeLayout.class);
    viewRlGroupIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five switches are fields only. Their state is read or set by the activity, and this
    // class gives them no listeners.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgTip = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgTip'", SwitchButton.class);
    target.mSbtnBillNotice = finder.findRequiredViewAsType(source, R.id.sbtn_bill_notice, "field 'mSbtnBillNotice'", SwitchButton.class);
    target.mSbtnPayError = finder.findRequiredViewAsType(source, R.id.sbtn_pay_error, "field 'mSbtnPayError'", SwitchButton.class);
    target.mSbtnGroupNotice = finder.findRequiredViewAsType(source, R.id.sbtn_group_notice, "field 'mSbtnGroupNotice'", SwitchButton.class);
    target.mSbtnEmojiSearch = finder.findRequiredViewAsType(source, R.id.sbtn_emoji_search, "field 'mSbtnEmojiSearch'", SwitchButton.class);
    // The field name mRlOpenNotify and the id rl_open_notification differ. The description string
    // uses the field name in lookup errors.
    view = finder.findRequiredView(source, R.id.rl_open_notification, "field 'mRlOpenNotify' and method 'onViewClicked'");
    target.mRlOpenNotify = finder.castView(view, R.id.rl_open_notification, "field 'mRlOpenNotify'", RelativeLayout.class);
    viewRlOpenNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'mRlPay' and method 'onViewClicked'");
    target.mRlPay = finder.castView(view, R.id.layout_pay, "field 'mRlPay'", RelativeLayout.class);
    viewLayoutPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_chated, "field 'mRlClearChat' and method 'onViewClicked'");
    target.mRlClearChat = finder.castView(view, R.id.rl_clear_chated, "field 'mRlClearChat'", RelativeLayout.class);
    viewRlClearChated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_call, "field 'mRlClearCall' and method 'onViewClicked'");
    target.mRlClearCall = finder.castView(view, R.id.rl_clear_call, "field 'mRlClearCall'", RelativeLayout.class);
    viewRlClearCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order, "field 'mRlOrder' and method 'onViewClicked'");
    target.mRlOrder = finder.castView(view, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
    viewRlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return view sends the clicked view to onViewClicked like every other row. Unlike the
    // screens that use a no-argument handler, back is one case among the rows here.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to logout, each lookup passes only the method in its description, because none of
    // these views is exposed as a field.
    view = finder.findRequiredView(source, R.id.rl_about_hk, "method 'onViewClicked'");
    viewRlAboutHk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_safe, "method 'onViewClicked'");
    viewRlAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onViewClicked'");
    viewRlBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    viewRlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mark_list, "method 'onViewClicked'");
    viewRlMarkList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one_step_gone, "method 'onViewClicked'");
    viewRlOneStepGone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_open_permission, "method 'onViewClicked'");
    viewRlOpenPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reset_app, "method 'onViewClicked'");
    viewRlResetApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_secrecy_setting, "method 'onViewClicked'");
    viewRlSecrecySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout is a TextView in the layout but is kept only as a View. Nothing here casts it.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind may run only once. It clears in two stages: first the activity's fields, then every
   * listener together with this class's own view references.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six rows and six other views that became activity fields are nulled here. The
    // thirteen click-only views are handled below.
    target.mRlGroupIm = null;
    target.mTvTitle = null;
    target.mSbtnMsgTip = null;
    target.mSbtnBillNotice = null;
    target.mSbtnPayError = null;
    target.mSbtnGroupNotice = null;
    target.mSbtnEmojiSearch = null;
    target.mRlOpenNotify = null;
    target.mRlPay = null;
    target.mRlClearChat = null;
    target.mRlClearCall = null;
    target.mRlOrder = null;

    // Every one of the nineteen listeners captured the constructor's final target. Clearing each
    // one stops the views from keeping the activity alive after unbind.
    viewRlGroupIm.setOnClickListener(null);
    viewRlGroupIm = null;
    viewRlOpenNotification.setOnClickListener(null);
    viewRlOpenNotification = null;
    viewLayoutPay.setOnClickListener(null);
    viewLayoutPay = null;
    viewRlClearChated.setOnClickListener(null);
    viewRlClearChated = null;
    viewRlClearCall.setOnClickListener(null);
    viewRlClearCall = null;
    viewRlOrder.setOnClickListener(null);
    viewRlOrder = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewRlAboutHk.setOnClickListener(null);
    viewRlAboutHk = null;
    viewRlAccountSafe.setOnClickListener(null);
    viewRlAccountSafe = null;
    viewRlBlackList.setOnClickListener(null);
    viewRlBlackList = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewRlLocation.setOnClickListener(null);
    viewRlLocation = null;
    viewRlMarkList.setOnClickListener(null);
    viewRlMarkList = null;
    viewRlOneStepGone.setOnClickListener(null);
    viewRlOneStepGone = null;
    viewRlOpenPermission.setOnClickListener(null);
    viewRlOpenPermission = null;
    viewRlResetApp.setOnClickListener(null);
    viewRlResetApp = null;
    viewRlSecrecySetting.setOnClickListener(null);
    viewRlSecrecySetting = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;

    // target is nulled last, once everything it guards has been cleared.
    this.target = null;
  }
}
