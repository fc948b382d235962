/*
 * Shows a bottom-anchored, full-width dialog that holds a grid of gifts built by GiftPanel and the
 * user's recharge balance. show() must be called first, because it stores the gift list and
 * listener that onCreateView reads; a dialog recreated without them closes itself. Tapping a gift
 * moves the highlight to it and remembers it. Send reports the remembered gift to the listener and
 * leaves the dialog open, while recharge closes the dialog first. release() dismisses the dialog
 * and drops every reference it holds.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.ui.msg.fragment.rongbase.GiftPanel;
import com.garvero.beautytalk.util.TimeFormatUtil;

import java.util.List;

/**
 * 礼物面板：底部弹出的礼物网格和余额。点礼物选中，点赠送把选中的礼物交给调用方，点充值交给调用方。
 * 面板在赠送后不关闭，可以连续赠送。
 */
public class GiftDialogFragment extends DialogFragment {
    private static final String TAG = "GiftDialogFragment";

    private List<GiftBean> gifts;
    private GiftPanelListener listener;
    private GiftBean selectedGift;
    /**
     * The currently highlighted item view, kept so the next gift tap can restore its normal
     * background.
     */
    private View selectedView;

    /**
     * 每次调用都换上这次的礼物和监听；面板已经显示时不再显示一次。
     */
    public void show(FragmentActivity activity, List<GiftBean> gifts, GiftPanelListener listener) {
        this.gifts = gifts;
        this.listener = listener;
        // The fields are replaced before this check. If the panel is already open, the new
        // listener takes effect at once, because the click handlers read the field. The grid,
        // however, keeps the old gifts until the view is created again.
        if (isAdded()) {
            return;
        }
        // showNow commits at once, so isAdded() is true as soon as it returns, and a quick second
        // show() is skipped.
        showNow(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (gifts == null) {
            // 系统重建时没有经过 show()，没有礼物和监听，直接关闭面板
            dismissAllowingStateLoss();
            return null;
        }
        View root = inflater.inflate(R.layout.dialog_gift_panel, container, false);
        // Selection is reset on every view creation, so a reopened panel starts with nothing
        // highlighted and send does nothing until a gift is tapped.
        selectedGift = null;
        selectedView = null;

        TextView balanceText = root.findViewById(R.id.tv_balance);
        // The balance is read once, when the view is built, so it does not change while the panel
        // stays open.
        balanceText.setText(getString(R.string.txt_gift_balance,
                TimeFormatUtil.formatMoney(MsApplication.customerCenter.rechargeBal)));

        GiftPanel giftPanel = new GiftPanel();
        giftPanel.setOnGiftClickListener(new GiftPanel.OnGiftClickListener() {
            @Override
            public void onGiftClick(GiftBean gift, View view) {
                // Example: tap gift A, then gift B. A's view goes back to bg_gift_item, and only B
                // shows bg_gift_item_selected.
                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.drawable.bg_gift_item);
                }
                selectedGift = gift;
                selectedView = view;
                view.setBackgroundResource(R.drawable.bg_gift_item_selected);
            }
        });
        FrameLayout giftContainer = root.findViewById(R.id.fl_gift_container);
        giftContainer.addView(giftPanel.createView(getActivity(), gifts));

        root.findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss comes before the callback, so onRecharge runs with the panel already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onRecharge();
                }
            }
        });
        root.findViewById(R.id.tv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没选礼物时不做事
                if (selectedGift != null && listener != null) {
                    // selectedGift is not cleared after sending, so pressing send again reports
                    // the same gift again.
                    listener.onGiftSelected(v, selectedGift);
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, once the dialog exists. The transparent
        // background lets the layout's own background show, and MATCH_PARENT width with BOTTOM
        // gravity pins the panel to the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 页面销毁时调用：关闭面板，放开礼物和监听。
     */
    public void release() {
        // The isAdded check keeps release harmless when the panel was never shown or is already
        // gone. The fragment object stays usable, and a later show() fills it again.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        listener = null;
        gifts = null;
        selectedGift = null;
        selectedView = null;
    }

    public interface GiftPanelListener {
        void onGiftSelected(View view, GiftBean gift);

        void onRecharge();
    }
}
