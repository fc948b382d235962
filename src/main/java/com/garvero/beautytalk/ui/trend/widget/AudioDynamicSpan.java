/*
 * Image span for an audio post. When its host calls onClick, it shows a one-button message dialog
 * if the span was built as deleted, and otherwise opens AudioDynamicActivity from the clicked
 * view's context.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.trend.activity.AudioDynamicActivity;
import com.garvero.beautytalk.util.DialogUtils;

public class AudioDynamicSpan extends ImageSpan {

    private boolean deleted;
    private int index;

    public AudioDynamicSpan(Drawable d, int verticalAlignment, boolean deleted, int index) {
        super(d, verticalAlignment);
        this.deleted = deleted;
        this.index = index;
    }

    /**
     * Leaves deleted false, so onClick on such a span always starts the activity.
     */
    public AudioDynamicSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public void onClick(View widget) {
        Context context = widget.getContext();
        if (deleted) {
            // The OK button only dismisses the dialog; no activity is started in this branch.
            DialogUtils.showDialog(context, "\u8be5\u6761\u52a8\u6001\u5df2\u88ab\u5220\u9664", context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
       context.startActivity(new Intent(context, AudioDynamicActivity.class));
    }
}
