/*
 * Fills CompleteInfoActivity's fields with required views from source and attaches one debounced
 * listener per clickable view. Each listener forwards the clicked view to onClick(View), so that
 * method is the single dispatcher for six ids. Four clickable views also go into activity fields;
 * layout_choose_pic and iv_return get listeners only. Every clicked view is kept in a private
 * field so unbind can remove its listener after clearing the activity's fields. A null target
 * marks a finished unbind.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds CompleteInfoActivity's avatar, nickname, sex, birthday, city and share code views; submit,
 * nickname, birthday, city, avatar and return go to onClick.
 */
public class CompleteInfoActivityBinding<T extends CompleteInfoActivity> implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; non-null means the bindings are live.
   */
  protected T target;

  /**
   * The six View fields below mirror the six listeners; unbind calls setOnClickListener on each
   * without a null check, so the constructor must set all of them.
   */
  private View viewInfoTvNickname;

  private View viewTvBirthday;

  private View viewTvCity;

  private View viewBtnSubmit;

  private View viewLayoutChoosePic;

  private View viewIvReturn;

  public CompleteInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvCamera = finder.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    // Cast separately after the lookup so the uncast view can receive the listener and be kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.info_tv_nickname, "field 'mInfoTvNickname' and method 'onClick'");
    target.mInfoTvNickname = finder.castView(view, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    viewInfoTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons get no listener here, so sex changes are not reported through onClick.
    target.mRbBoy = finder.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = finder.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onClick'");
    target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share code field is only bound; no listener is attached to it.
    target.mShareCodeEdit = finder.findRequiredViewAsType(source, R.id.edt_share_code, "field 'mShareCodeEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView: this binding sets no field for the layout, and only its clicks reach onClick.
    view = finder.findRequiredView(source, R.id.layout_choose_pic, "method 'onClick'");
    viewLayoutChoosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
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
    // A repeated unbind throws here instead of reaching the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPic = null;
    target.mIvCamera = null;
    target.mInfoTvNickname = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mTvBirthday = null;
    target.mTvCity = null;
    target.mShareCodeEdit = null;
    target.mBtnSubmit = null;

    // Each stored view loses its listener, which captured target, and then the reference is
    // dropped.
    viewInfoTvNickname.setOnClickListener(null);
    viewInfoTvNickname = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutChoosePic.setOnClickListener(null);
    viewLayoutChoosePic = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
