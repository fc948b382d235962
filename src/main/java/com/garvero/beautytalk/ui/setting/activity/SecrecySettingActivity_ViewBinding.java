/*
 * Connects SecrecySettingActivity's title bar, a layout container and eight privacy SwitchButtons
 * to the activity's fields. The return view's debouncing listener calls the no-argument
 * onViewClicked. The switches get no listeners here, so how they react is left to the activity.
 * unbind clears all fourteen fields and the single listener, then nulls target.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

/**
 * Binds the privacy switches; the return click goes to onViewClicked().
 */
public class SecrecySettingActivity_ViewBinding<T extends SecrecySettingActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public SecrecySettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This screen binds both an image title, mIvTitle, and a text title, mTvTitle, from separate
    // ids.
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mSbtnGiftSend = finder.findRequiredViewAsType(source, R.id.sbtn_gift_send, "field 'mSbtnGiftSend'", SwitchButton.class);
    // The id sbtn_onkey_Stealth mixes case and must match the generated R.id name exactly.
    target.mSbtnOnkeyStealth = finder.findRequiredViewAsType(source, R.id.sbtn_onkey_Stealth, "field 'mSbtnOnkeyStealth'", SwitchButton.class);
    // Field names and ids are not always the same. mSbtnRankGift is bound to sbtn_gift, and later
    // mSbMeili is bound to sbtn_meili.
    target.mSbtnRankGift = finder.findRequiredViewAsType(source, R.id.sbtn_gift, "field 'mSbtnRankGift'", SwitchButton.class);
    target.mSbtnConfession = finder.findRequiredViewAsType(source, R.id.sbtn_confession, "field 'mSbtnConfession'", SwitchButton.class);
    target.mSbtnRich = finder.findRequiredViewAsType(source, R.id.sbtn_rich, "field 'mSbtnRich'", SwitchButton.class);
    target.mSbtnXiaofei = finder.findRequiredViewAsType(source, R.id.sbtn_xiaofei, "field 'mSbtnXiaofei'", SwitchButton.class);
    target.mSbtnShouhu = finder.findRequiredViewAsType(source, R.id.sbtn_shouhu, "field 'mSbtnShouhu'", SwitchButton.class);
    target.mSbMeili = finder.findRequiredViewAsType(source, R.id.sbtn_meili, "field 'mSbMeili'", SwitchButton.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mSbtnGiftSend = null;
    target.mSbtnOnkeyStealth = null;
    target.mSbtnRankGift = null;
    target.mSbtnConfession = null;
    target.mSbtnRich = null;
    target.mSbtnXiaofei = null;
    target.mSbtnShouhu = null;
    target.mSbMeili = null;

    // Only the return view had a listener, so it is the only view that needs to be detached.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
