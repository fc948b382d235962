/*
 * Binds the flash-meet screen. Each view is found by id in source through the Finder, cast to its
 * declared widget type and stored in a field of the target activity. Twelve of these views also
 * get a debounced click listener that forwards to target.onClick. The class keeps its own View
 * references to those twelve, so unbind can still detach their listeners after it has nulled every
 * target field. An id missing from source, or a view of another type, makes the constructor throw
 * partway through, and the fields assigned before that point stay set.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.faceunity.ui.BeautyControlView;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.CircleImageView;
import com.garvero.beautytalk.widget.WaveView;
import com.garvero.beautytalk.widget.giftanimation.GiftView;

import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * Every listener calls the same onClick, which receives the clicked View and must tell the twelve
 * sources apart from that argument alone.
 */
public class FlashMeetActivityBinding<T extends FlashMeetActivity> implements Unbinder {
  protected T target;

  /**
   * There is one field per clickable view, each non-null from the end of construction until
   * unbind.
   */
  private View closeView;

  private View smallPreviewView;

  private View focusView;

  private View videoCloseView;

  private View imButtonView;

  private View audioButtonView;

  private View videoButtonView;

  private View giftButtonView;

  private View effectsButtonView;

  /**
   * Also stored in target.mFlBtyOut. unbind works through this copy because it has already nulled
   * the target field by the time it removes listeners.
   */
  private View btyOutView;

  /**
   * videoReportView and switchCamView have no target field, so these are the only references this
   * class holds to them.
   */
  private View videoReportView;

  private View switchCamView;

  public FlashMeetActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, and is used for views that
    // need no listener.
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // No type is given, so mRlRootView receives the plain View with no cast check.
    target.mRlRootView = finder.findRequiredView(source, R.id.rl_info_root, "field 'mRlRootView'");
    target.mWvWave = finder.findRequiredViewAsType(source, R.id.wv_wave, "field 'mWvWave'", WaveView.class);
    target.mRlHeadContainer = finder.findRequiredViewAsType(source, R.id.rl_head_container, "field 'mRlHeadContainer'", RelativeLayout.class);
    // Lookup and cast are split because the uncast View is still needed for the listener and the
    // saved reference. A wrong type makes castView throw, naming the id and the field.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    this.closeView = view;
    // The debounce drops a second click that arrives before the next frame after any debounced
    // click, including clicks on other views bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlLagerPreview = finder.findRequiredViewAsType(source, R.id.fl_lager_preview, "field 'mFlLagerPreview'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.fl_small_preview, "field 'mFlSmallPreview' and method 'onClick'");
    target.mFlSmallPreview = finder.castView(view, R.id.fl_small_preview, "field 'mFlSmallPreview'", FrameLayout.class);
    this.smallPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWaitTimer = finder.findRequiredViewAsType(source, R.id.tv_wait_timer, "field 'mTvWaitTimer'", TextView.class);
    target.mTvConnectTips = finder.findRequiredViewAsType(source, R.id.tv_connect_tips, "field 'mTvConnectTips'", TextView.class);
    target.mTvWantCp = finder.findRequiredViewAsType(source, R.id.tv_want_cp, "field 'mTvWantCp'", TextView.class);
    target.mRlVideoInfo = finder.findRequiredViewAsType(source, R.id.rl_video_info, "field 'mRlVideoInfo'", RelativeLayout.class);
    // The layout element must really be a FrameRootView; any other class makes this cast throw.
    target.mLlRootSwipeContainer = finder.findRequiredViewAsType(source, R.id.ll_root_swipe_container, "field 'mLlRootSwipeContainer'", FrameRootView.class);
    target.mCircleImageView = finder.findRequiredViewAsType(source, R.id.cc_iv_header, "field 'mCircleImageView'", CircleImageView.class);
    target.mTvFocusSuccess = finder.findRequiredViewAsType(source, R.id.tv_focus_success, "field 'mTvFocusSuccess'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus' and method 'onClick'");
    target.mTvFocus = finder.castView(view, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
    this.focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_close, "field 'mIvVideoClose' and method 'onClick'");
    target.mIvVideoClose = finder.castView(view, R.id.iv_video_close, "field 'mIvVideoClose'", ImageView.class);
    this.videoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_im, "field 'mIvBtIm' and method 'onClick'");
    target.mIvBtIm = finder.castView(view, R.id.iv_bt_im, "field 'mIvBtIm'", ImageView.class);
    this.imButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_audio, "field 'mIvBtAudio' and method 'onClick'");
    target.mIvBtAudio = finder.castView(view, R.id.iv_bt_audio, "field 'mIvBtAudio'", ImageView.class);
    this.audioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_video, "field 'mIvBtVideo' and method 'onClick'");
    target.mIvBtVideo = finder.castView(view, R.id.iv_bt_video, "field 'mIvBtVideo'", ImageView.class);
    this.videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_gift, "field 'mIvBtGift' and method 'onClick'");
    target.mIvBtGift = finder.castView(view, R.id.iv_bt_gift, "field 'mIvBtGift'", ImageView.class);
    this.giftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_effects, "field 'mIvBtEffects' and method 'onClick'");
    target.mIvBtEffects = finder.castView(view, R.id.iv_bt_effects, "field 'mIvBtEffects'", ImageView.class);
    this.effectsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlBtContainer = finder.findRequiredViewAsType(source, R.id.rl_bt_container, "field 'mRlBtContainer'", RelativeLayout.class);
    target.mRcvChat = finder.findRequiredViewAsType(source, R.id.rcv_im, "field 'mRcvChat'", RecyclerView.class);
    target.mFlRcvContainer = finder.findRequiredViewAsType(source, R.id.fl_rcv_container, "field 'mFlRcvContainer'", FrameLayout.class);
    target.mGiftView = finder.findRequiredViewAsType(source, R.id.gift_view, "field 'mGiftView'", GiftView.class);
    // The view must be the library's BeautyControlView for the cast to pass.
    target.mFaceunityControl = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mFaceunityControl'", BeautyControlView.class);
    view = finder.findRequiredView(source, R.id.fl_bty_out, "field 'mFlBtyOut' and method 'onClick'");
    target.mFlBtyOut = finder.castView(view, R.id.fl_bty_out, "field 'mFlBtyOut'", FrameLayout.class);
    this.btyOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only binding: the listener is attached, but no field on target refers to this view.
    view = finder.findRequiredView(source, R.id.iv_video_report, "method 'onClick'");
    this.videoReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last binding. If any earlier lookup throws, the constructor returns no object,
    // so listeners already attached cannot be detached through unbind.
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "method 'onClick'");
    this.switchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Target fields are cleared before the listeners, which is only possible because this class
    // keeps separate references to the clickable views.
    target.mIvBg = null;
    target.mRlRootView = null;
    target.mWvWave = null;
    target.mRlHeadContainer = null;
    target.mIvClose = null;
    target.mFlLagerPreview = null;
    target.mFlSmallPreview = null;
    target.mTvWaitTimer = null;
    target.mTvConnectTips = null;
    target.mTvWantCp = null;
    target.mRlVideoInfo = null;
    target.mLlRootSwipeContainer = null;
    target.mCircleImageView = null;
    target.mTvFocusSuccess = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvCallTime = null;
    target.mTvFocus = null;
    target.mIvVideoClose = null;
    target.mIvBtIm = null;
    target.mIvBtAudio = null;
    target.mIvBtVideo = null;
    target.mIvBtGift = null;
    target.mIvBtEffects = null;
    target.mRlBtContainer = null;
    target.mRcvChat = null;
    target.mFlRcvContainer = null;
    target.mGiftView = null;
    target.mFaceunityControl = null;
    target.mFlBtyOut = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.smallPreviewView.setOnClickListener(null);
    this.smallPreviewView = null;
    this.focusView.setOnClickListener(null);
    this.focusView = null;
    this.videoCloseView.setOnClickListener(null);
    this.videoCloseView = null;
    this.imButtonView.setOnClickListener(null);
    this.imButtonView = null;
    this.audioButtonView.setOnClickListener(null);
    this.audioButtonView = null;
    this.videoButtonView.setOnClickListener(null);
    this.videoButtonView = null;
    this.giftButtonView.setOnClickListener(null);
    this.giftButtonView = null;
    this.effectsButtonView.setOnClickListener(null);
    this.effectsButtonView = null;
    this.btyOutView.setOnClickListener(null);
    this.btyOutView = null;
    this.videoReportView.setOnClickListener(null);
    this.videoReportView = null;
    this.switchCamView.setOnClickListener(null);
    this.switchCamView = null;

    // Nulling target last makes this object unusable: any later unbind call throws.
    this.target = null;
  }
}
