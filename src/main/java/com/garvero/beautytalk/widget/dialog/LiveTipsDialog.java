/*
 * Builds a borderless dialog showing one image loaded from a URL, with a separate close icon. Both
 * taps go to the one listener, and the dialog never dismisses itself, so the caller decides what
 * each button does, including closing it.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

/**
 * 通话中的提示弹窗: the tip image sent by the server, with a close button. A tap on the image
 * reports BUTTON_POSITIVE to the listener, the close button BUTTON_NEGATIVE.
 */
public class LiveTipsDialog extends Dialog {

    /**
     * The listener is required, because both click handlers call it without checking for null. The
     * layout must contain iv_live_tips as an ImageView and iv_live_tips_close.
     */
    public LiveTipsDialog(Context context, final DialogInterface.OnClickListener listener, String imageUrl) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_tips);
        // A transparent window background lets only the image's own shape show, not the frame from
        // the dialog style.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView image = findViewById(R.id.iv_live_tips);
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(imageUrl), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(LiveTipsDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        findViewById(R.id.iv_live_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(LiveTipsDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }
}
