/*
 * Builds a new dialog for one gift, sized to 80% of the screen width and 60% of its height,
 * showing the gift's name, truncated price and image. The send button passes the gift to an
 * optional listener and then closes the dialog; the close icon only closes it.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.dialog.AlertDialog;

/**
 * 赠送礼物。
 */
public class GiftSendDialog {
  private AlertDialog dialog;

  /**
   * 选择礼物发送对话框。
   *
   * @param activity 上下文引用。
   * @param listener 发送监听。
   * @param gift     礼物对象。
   */
  public void showSendDialog(final Activity activity, final SendListener listener, final GiftBean gift) {

    // Each call replaces the field with a new dialog, and both click handlers dismiss whichever
    // dialog the field holds at the moment they run.
    dialog = new AlertDialog.Builder(activity).setSize((int) ((double) ScreenUtils.getScreenWidth() * 0.80), (int) ((double) ScreenUtils.getScreenHeight() * 0.60)).setContentView(R.layout.dialog_gift_reward_send).setBackShape(R.drawable.sp_gift_shop).setClickListener(R.id.iv_close, new View.OnClickListener() {
      public void onClick(View v) {
        dialog.dismiss();
      }
    }).setClickListener(R.id.btn_send_gift, new View.OnClickListener() {
      public void onClick(View v) {
        if (listener != null) {
          listener.onSend(gift);
        }
        dialog.dismiss();
      }
    }).setText(R.id.tv_gift_name, gift.getGiftName()).setText(R.id.tv_gift_price, ((int) Float.parseFloat(gift.giftPrice)) + activity.getString(R.string.petal)).show();

    ImageView giftImage = (ImageView) dialog.findView(R.id.iv_gift_show);
    // The image is loaded after show(), with a preload drawable passed to the loader.
    ImageLoader.loadImage(activity, ImageUrlUtils.getPhotoUrl(gift.giftUrl), R.drawable.ic_gift_preload, giftImage);
  }

  public interface SendListener {
    void onSend(GiftBean gift);
  }
}
