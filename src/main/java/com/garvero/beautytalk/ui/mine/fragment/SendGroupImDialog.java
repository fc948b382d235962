/*
 * Shows a dialog for one group-message item, displaying its content text and offering close, two
 * send buttons and delete. Every button except close calls the matching callback method when a
 * callback was given, and then dismisses the dialog. show4 builds a new dialog on each call and
 * keeps it in the dialog field, which the click handlers use to dismiss it.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.SendGroupIMBean;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.widget.dialog.AlertDialog;

/**
 * @explain 群发im dialog
 */

public class SendGroupImDialog {

    private AlertDialog dialog;

    public void show4(Activity mContext, final SendGroupImCallback callback, final SendGroupIMBean bean){
        // The width is 80% of the screen width, so a 1080-pixel screen gives (int) 864.0 = 864
        // pixels, and the height wraps the content. bean must be non-null, since its contentText
        // is read while the dialog is being built.
        dialog = new AlertDialog.Builder(mContext)
                .setSize((int)( ScreenUtils.getScreenWidth() * 0.8),LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentView(R.layout.dialog_group_im_send)
                .setBackShape(R.drawable.sp_gift_shop)
                .setClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setClickListener(R.id.btn_20_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null callback is allowed, and the button then only closes the dialog.
                        if (callback != null){
                            callback.onSend(bean,false);
                        }
                        dialog.dismiss();
                    }
                })
                .setClickListener(R.id.btn_20_fans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null){
                            // The fans button passes isFans true and the group button passes
                            // false; this is the only difference between the two sends.
                            callback.onSend(bean,true);
                        }
                        dialog.dismiss();
                    }
                })
                .setClickListener(R.id.btn_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null){
                            callback.onDelete(bean);
                        }
                        dialog.dismiss();
                    }
                })
                .setText(R.id.tv_content,bean.contentText)
                .show();
    }

    /**
     * The same bean given to show4 is handed back, so the receiver knows which item to send or
     * delete.
     */
    public interface SendGroupImCallback {
        void onSend(SendGroupIMBean bean,boolean isFans);

        void onDelete(SendGroupIMBean bean);
    }
}
