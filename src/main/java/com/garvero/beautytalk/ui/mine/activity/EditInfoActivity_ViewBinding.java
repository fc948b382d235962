/*
 * Fills EditInfoActivity's many profile fields from required views in one pass. It routes eight
 * clickable views to the activity's one onClick(View), which must dispatch on the view id. Seven
 * of the clicked views are also activity fields, and fl_chat_click_view gets a listener only. Each
 * clicked view is kept in a private field so unbind can work in order: null the forty-nine
 * activity fields, detach the eight listeners, then null target. The null target also blocks a
 * second unbind.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

/**
 * Binds the profile editing screen and sends its clicks to onClick(View).
 */
public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's guard depends on it.
   */
  protected T target;

  /**
   * The eight fields below mirror the eight listeners; unbind calls setOnClickListener on each
   * without a null check, so the constructor must set every one.
   */
  private View ivReturnView;
  private View layoutChoosePicView;
  private View infoTvNicknameView;
  private View tvCityView;
  private View tvBirthdayView;
  private View btnSubmitView;
  private View tvApplyGodView;
  private View flChatClickViewView;

  public EditInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if iv_return is missing, with a message naming the field and
    // method; castView then fails if the view is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // Every listener captures the final target parameter, so detaching them in unbind is what
    // stops the views from keeping the activity alive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is passed on so onClick can switch on its id; all eight listeners call this same
        // method.
        target.onClick(p0);
      }
    });
    target.mTvPhotoTips = finder.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'mTvPhotoTips'", TextView.class);
    target.mIvPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvCamera = finder.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    // Bound as FrameLayout; changing the layout's container type means changing this cast as well,
    // or binding fails.
    view = finder.findRequiredView(source, R.id.layout_choose_pic, "field 'mLayoutChoosePic' and method 'onClick'");
    target.mLayoutChoosePic = finder.castView(view, R.id.layout_choose_pic, "field 'mLayoutChoosePic'", FrameLayout.class);
    layoutChoosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.info_tv_nickname, "field 'mInfoTvNickname' and method 'onClick'");
    target.mInfoTvNickname = finder.castView(view, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    infoTvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAlbumTips = finder.findRequiredViewAsType(source, R.id.tv_album_tips, "field 'mTvAlbumTips'", TextView.class);
    // The album list, its counter and the tag list are only bound; no listener is attached to them
    // here.
    target.mEditInfoRecycler = finder.findRequiredViewAsType(source, R.id.edit_info_recycler, "field 'mEditInfoRecycler'", RecyclerView.class);
    target.mEditInfoTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mEditInfoTvCount'", TextView.class);
    target.mTvTagNone = finder.findRequiredViewAsType(source, R.id.tv_tag_none, "field 'mTvTagNone'", TextView.class);
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The received-date row is bound without a listener, unlike the birthday and city views around
    // it.
    target.mRlReceivedDate = finder.findRequiredViewAsType(source, R.id.rl_received_date, "field 'mRlReceivedDate'", RelativeLayout.class);
    target.mTvReceivedDate = finder.findRequiredViewAsType(source, R.id.tv_received_date, "field 'mTvReceivedDate'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to tv_signature_none each row pairs a value TextView or icon with its
    // RelativeLayout container; none of them is clickable through this binding.
    target.mTvWaistline = finder.findRequiredViewAsType(source, R.id.tv_waistline, "field 'mTvWaistline'", TextView.class);
    target.mRlWaistline = finder.findRequiredViewAsType(source, R.id.rl_waistline, "field 'mRlWaistline'", RelativeLayout.class);
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mRlHeight = finder.findRequiredViewAsType(source, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mRlWeight = finder.findRequiredViewAsType(source, R.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    target.mIvPlaceOften = finder.findRequiredViewAsType(source, R.id.iv_place_often, "field 'mIvPlaceOften'", ImageView.class);
    target.mRlPlacesOften = finder.findRequiredViewAsType(source, R.id.rl_places_often, "field 'mRlPlacesOften'", RelativeLayout.class);
    target.mTagLayoutPlace = finder.findRequiredViewAsType(source, R.id.tag_layout_place, "field 'mTagLayoutPlace'", TagFlowLayout.class);
    target.mTvPlaceOftenNone = finder.findRequiredViewAsType(source, R.id.tv_place_often_none, "field 'mTvPlaceOftenNone'", TextView.class);
    target.mTvBust = finder.findRequiredViewAsType(source, R.id.tv_bust, "field 'mTvBust'", TextView.class);
    target.mRlBust = finder.findRequiredViewAsType(source, R.id.rl_bust, "field 'mRlBust'", RelativeLayout.class);
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mRlConstellation = finder.findRequiredViewAsType(source, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    target.mTvBloodType = finder.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'mTvBloodType'", TextView.class);
    target.mRlBloodType = finder.findRequiredViewAsType(source, R.id.rl_blood_type, "field 'mRlBloodType'", RelativeLayout.class);
    target.mTvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
    target.mRlEmotion = finder.findRequiredViewAsType(source, R.id.rl_emotion, "field 'mRlEmotion'", RelativeLayout.class);
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mRlSignature = finder.findRequiredViewAsType(source, R.id.rl_signature, "field 'mRlSignature'", RelativeLayout.class);
    // layout_sanwei is a LinearLayout that groups rows; it is only a field.
    target.mLayoutSanwei = finder.findRequiredViewAsType(source, R.id.layout_sanwei, "field 'mLayoutSanwei'", LinearLayout.class);
    target.mIvCharacter = finder.findRequiredViewAsType(source, R.id.iv_character, "field 'mIvCharacter'", ImageView.class);
    target.mRlCharacter = finder.findRequiredViewAsType(source, R.id.rl_character, "field 'mRlCharacter'", RelativeLayout.class);
    target.mTvCharacterNone = finder.findRequiredViewAsType(source, R.id.tv_character_none, "field 'mTvCharacterNone'", TextView.class);
    target.mTagLayoutCharacter = finder.findRequiredViewAsType(source, R.id.tag_layout_character, "field 'mTagLayoutCharacter'", TagFlowLayout.class);
    // rl_Hip and tv_Hip use capitalised ids, which have to match the layout's spelling exactly.
    target.mRlHip = finder.findRequiredViewAsType(source, R.id.rl_Hip, "field 'mRlHip'", RelativeLayout.class);
    target.mTvHip = finder.findRequiredViewAsType(source, R.id.tv_Hip, "field 'mTvHip'", TextView.class);
    target.mTvSignatureNone = finder.findRequiredViewAsType(source, R.id.tv_signature_none, "field 'mTvSignatureNone'", TextView.class);
    // Submit goes through the same onClick as the other seven, so the handler tells it apart only
    // by btn_submit's id.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // checkbox_god is bound without a listener, so its state changes are not forwarded to onClick.
    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox_god, "field 'mCheckbox'", CheckBox.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLinearLayout'", LinearLayout.class);
    // tv_apply_god is both a field and a click source, like the other cast views above.
    view = finder.findRequiredView(source, R.id.tv_apply_god, "field 'mTvApplyGod' and method 'onClick'");
    target.mTvApplyGod = finder.castView(view, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
    tvApplyGodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTobeGod = finder.findRequiredViewAsType(source, R.id.ll_tobe_god, "field 'mLlTobeGod'", LinearLayout.class);
    // Listener only; this binding sets no field for fl_chat_click_view, so flChatClickViewView is
    // its only kept reference.
    view = finder.findRequiredView(source, R.id.fl_chat_click_view, "method 'onClick'");
    flChatClickViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before any field is touched, so a second call throws and leaves nothing
    // half-cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only references are dropped; the views themselves stay in the hierarchy.
    target.mIvReturn = null;
    target.mTvPhotoTips = null;
    target.mIvPic = null;
    target.mIvCamera = null;
    target.mLayoutChoosePic = null;
    target.mTvNameTips = null;
    target.mInfoTvNickname = null;
    target.mTvAlbumTips = null;
    target.mEditInfoRecycler = null;
    target.mEditInfoTvCount = null;
    target.mTvTagNone = null;
    target.mTagLayout = null;
    target.mTvCity = null;
    target.mRlReceivedDate = null;
    target.mTvReceivedDate = null;
    target.mTvBirthday = null;
    target.mTvWaistline = null;
    target.mRlWaistline = null;
    target.mTvHeight = null;
    target.mRlHeight = null;
    target.mTvWeight = null;
    target.mRlWeight = null;
    target.mIvPlaceOften = null;
    target.mRlPlacesOften = null;
    target.mTagLayoutPlace = null;
    target.mTvPlaceOftenNone = null;
    target.mTvBust = null;
    target.mRlBust = null;
    target.mTvConstellation = null;
    target.mRlConstellation = null;
    target.mTvBloodType = null;
    target.mRlBloodType = null;
    target.mTvEmotion = null;
    target.mRlEmotion = null;
    target.mTvJob = null;
    target.mRlSignature = null;
    target.mLayoutSanwei = null;
    target.mIvCharacter = null;
    target.mRlCharacter = null;
    target.mTvCharacterNone = null;
    target.mTagLayoutCharacter = null;
    target.mRlHip = null;
    target.mTvHip = null;
    target.mTvSignatureNone = null;
    target.mBtnSubmit = null;
    target.mCheckbox = null;
    target.mLinearLayout = null;
    target.mTvApplyGod = null;
    target.mLlTobeGod = null;

    // Listeners are removed through the kept references, not the activity fields, which are
    // already null at this point.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    layoutChoosePicView.setOnClickListener(null);
    layoutChoosePicView = null;
    infoTvNicknameView.setOnClickListener(null);
    infoTvNicknameView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvApplyGodView.setOnClickListener(null);
    tvApplyGodView = null;
    flChatClickViewView.setOnClickListener(null);
    flChatClickViewView = null;

    // Nulling target last makes the guard above throw on any later unbind.
    this.target = null;
  }
}
