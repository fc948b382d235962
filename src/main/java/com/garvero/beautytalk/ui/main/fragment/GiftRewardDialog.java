/*
 * Shows a bottom gift picker in which tapping a gift pops an enlarged preview card over that
 * gift's cell, and tapping the card's send button passes the chosen gift to a caller-supplied
 * listener. The first call to show builds the dialog, embeds a GiftPanel view built from the gift
 * list, and stores the preview views in fields; later calls only show the same dialog again. The
 * panel's click callback, the send button and the panel's dismiss callback all share selectedGift
 * and those preview views, so the fields must be assigned before any of the callbacks can fire.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.ui.msg.fragment.rongbase.GiftPanel;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.dialog.AlertDialog;

import java.util.List;

public class GiftRewardDialog {
    private Context context;
    private View giftContainer;
    private AlertDialog dialog;
    private ImageView giftImage;
    private TextView giftNameText;
    private TextView giftPriceText;
    private RelativeLayout sendGiftLayout;
    private RelativeLayout rootLayout;
    private TextView sendGiftText;
    /**
     * Null until the first gift tap. The send button does nothing while it is null, and it is not
     * cleared after sending.
     */
    private GiftBean selectedGift;

    /**
     * Only the first call uses gifts and listener, because they are captured while the dialog is
     * built. Once the dialog exists, later calls ignore both and call show() on the existing
     * dialog.
     */
    public void show(Context context, List<GiftBean> gifts, final GiftSelectListener listener) {
        this.context = context;
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context).setSize(-1, -2).setContentView(R.layout.dialog_rew_gift).setText(R.id.tv_gift_pay, "").setClickListener(R.id.tv_gift_cancel, new View.OnClickListener() {
                public void onClick(View v) {
                    GiftRewardDialog.this.dialog.dismiss();
                }
            }).setClickListener(R.id.tv_send_gift, new View.OnClickListener() {
                public void onClick(View v) {
                    if (GiftRewardDialog.this.selectedGift != null) {
                        listener.onGiftSelected(v, GiftRewardDialog.this.selectedGift);
                        // Hides the preview card (8 is View.GONE) after notifying the listener;
                        // the dialog itself stays open.
                        GiftRewardDialog.this.sendGiftLayout.setVisibility(8);
                    }
                }
            }).fullScreen().setBottom().show();
            GiftPanel giftPanel = new GiftPanel();
            giftPanel.setOnDismissListener(new GiftPanel.OnDismissListener() {
                public void onDismiss() {
                    // Closing the panel also hides a preview card that is still showing (0 is
                    // View.VISIBLE).
                    if (GiftRewardDialog.this.sendGiftLayout.getVisibility() == 0) {
                        GiftRewardDialog.this.sendGiftLayout.setVisibility(8);
                    }
                }
            });
            giftPanel.setOnGiftClickListener(new GiftPanel.OnGiftClickListener() {
                public void onGiftClick(GiftBean gift, View view) {
                    GiftRewardDialog.this.selectedGift = gift;
                    // Positions the card over the tapped cell at 1.3 times the cell's size,
                    // shifted left by 15% of the cell width so that it stays centred. For example,
                    // a 100x80 cell at left 20 gives a 130x104 card with a left margin of 5.
                    int parentHeight = GiftRewardDialog.this.rootLayout.getHeight();
                    int parentWidth = GiftRewardDialog.this.rootLayout.getWidth();
                    int giftContainerHeight = GiftRewardDialog.this.giftContainer.getHeight();
                    // The cell's coordinates are relative to the panel. Adding the root height
                    // minus the container height converts them to root coordinates, as if the
                    // container sat at the bottom of the root.
                    int topMargin = parentHeight - giftContainerHeight;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GiftRewardDialog.this.sendGiftLayout.getLayoutParams();
                    params.height = (int) (((double) view.getHeight()) * 1.3d);
                    params.width = (int) (((double) view.getWidth()) * 1.3d);
                    int leftMargin = (int) (((double) view.getLeft()) - (((double) view.getWidth()) * 0.15d));
                    // Only overflow past the right edge is pulled back. With a parent width of
                    // 720, a 100-wide cell at left 650 gives 635 + 130 > 720, so the margin
                    // becomes 590.
                    if (leftMargin + params.width > parentWidth) {
                        params.leftMargin = parentWidth - params.width;
                    } else {
                        params.leftMargin = leftMargin;
                    }
                    // Aligns the card's bottom with the cell's bottom. A root of 1280, a container
                    // of 600 and a cell bottom of 200 give 200 - 104 + 680 = 776.
                    params.topMargin = (view.getBottom() - params.height) + topMargin;
                    GiftRewardDialog.this.sendGiftLayout.setLayoutParams(params);
                    // Picks one of two send-button labels, depending on whether the gift id equals
                    // the application-wide guardId; giftId must be non-null here.
                    if (gift.giftId.equals(MsApplication.guardId)) {
                        GiftRewardDialog.this.sendGiftText.setText("求赏守护");
                    } else {
                        GiftRewardDialog.this.sendGiftText.setText("求赏礼物");
                    }
                    ImageLoader.loadImage(GiftRewardDialog.this.context, ImageUrlUtils.getPhotoUrl(gift.giftUrl), GiftRewardDialog.this.giftImage);
                    GiftRewardDialog.this.giftNameText.setText(gift.giftName);
                    // The price string is parsed as a float and truncated, so "9.9" shows as 9
                    // followed by the unit string; a non-numeric price throws.
                    GiftRewardDialog.this.giftPriceText.setText(((int) Float.parseFloat(gift.giftPrice)) + GiftRewardDialog.this.context.getString(R.string.petal));
                    // The entrance animation is set before the card becomes visible, so the card
                    // animates in on every tap.
                    Animation animation = AnimationUtils.loadAnimation(GiftRewardDialog.this.context, R.anim.pp_in);
                    GiftRewardDialog.this.sendGiftLayout.setAnimation(animation);
                    animation.start();
                    GiftRewardDialog.this.sendGiftLayout.setVisibility(View.VISIBLE);
                }
            });
            // Creates the panel view from the gift list. The preview views are looked up only
            // after the callbacks are registered, which works because the callbacks run on later
            // user taps.
            View contentView = giftPanel.createView(context, gifts);
            FrameLayout giftContainer = (FrameLayout) this.dialog.findView(R.id.fl_gift_container);
            this.rootLayout = (RelativeLayout) this.dialog.findView(R.id.rl_root);
            this.giftContainer = this.dialog.findView(R.id.fl_gift_container);
            this.giftImage = (ImageView) this.dialog.findView(R.id.iv_gift_show);
            this.giftNameText = (TextView) this.dialog.findView(R.id.tv_gift_name);
            this.giftPriceText = (TextView) this.dialog.findView(R.id.tv_gift_price);
            this.sendGiftText = (TextView) this.dialog.findView(R.id.tv_send_gift);
            this.sendGiftLayout = (RelativeLayout) this.dialog.findView(R.id.rl_show_send_gift);
            giftContainer.addView(contentView);
            // Returns before the show() below, because the builder chain has already shown the new
            // dialog.
            return;
        }
        this.dialog.show();
    }

    /**
     * Does nothing if show was never called or the dialog is not showing.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Receives the send button view and the selected gift when the user confirms a pick.
     */
    public interface GiftSelectListener {
        void onGiftSelected(View view, GiftBean giftBean);
    }
}
