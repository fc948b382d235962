package com.garvero.beautytalk.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 聊天页礼物面板上方的“赠送”浮层
 */
public class GiftPopupWindow extends PopupWindow {

    public GiftPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
