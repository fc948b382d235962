/*
 * Adds nothing to AlertDialog beyond its constructor; its callers set the title, message and
 * buttons.
 */
package com.garvero.beautytalk.widget.dialog;

import android.content.Context;

/**
 * 消息对话框 with a title, a message and one or two buttons; DialogUtils.showDialog and
 * showCustomDialog fill and show it.
 */
public class CustomDialog extends android.app.AlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
