/*
 * One layout shows one of two modes, chosen by teenModeOn. The flag picks the text, the label of
 * the enter button, whether the "know" button is visible, and whether the dialog can be cancelled.
 * The enter button opens the teen-mode screen by class name in both modes.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvero.beautytalk.R;

/**
 * 青少年模式弹窗. With teen mode on, it tells the user that features are closed and leads to the
 * teen-mode screen to turn it off; it cannot be dismissed (its owner cancels it when the mode goes
 * off). Otherwise it is the prompt that offers the mode, with "我知道了" to close it.
 */
public class TeenProtectDialog extends Dialog {

    /**
     * The teen-mode screen (password, on / off), started by name.
     */
    private static final String TEEN_PROTECT_ACTIVITY = "com.garvero.beautytalk.ui.mine.activity.TeenProtectActivity";

    /**
     * With teenModeOn set, the back key cannot close the dialog and no close button is shown. It
     * stays up until code elsewhere dismisses or cancels it.
     */
    public TeenProtectDialog(final Context context, final boolean teenModeOn) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_teen_protect);
        // A touch outside never cancels in either mode. The back key cancels only in prompt mode.
        setCancelable(!teenModeOn);
        setCanceledOnTouchOutside(false);
        TextView content = findViewById(R.id.tv_teen_content);
        TextView enter = findViewById(R.id.tv_teen_enter);
        TextView know = findViewById(R.id.tv_teen_know);
        content.setText(teenModeOn ? R.string.teen_mode_on_content : R.string.teen_mode_prompt_content);
        enter.setText(teenModeOn ? R.string.teen_mode_close : R.string.teen_mode_enter);
        know.setVisibility(teenModeOn ? View.GONE : View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In prompt mode the dialog closes before the screen opens. In on mode it stays
                // behind that screen, so it is still showing when the user returns.
                if (!teenModeOn) {
                    dismiss();
                }
                Intent intent = new Intent();
                // The activity is resolved by its name string. If no activity with that name is
                // registered in the app, startActivity throws ActivityNotFoundException.
                intent.setClassName(context, TEEN_PROTECT_ACTIVITY);
                context.startActivity(intent);
            }
        });
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
