// Stand-in for FaceUnity's demo module (com.faceunity.ui.BeautyControlView, its beauty settings
// panel); see FURenderer for why. An empty panel: with no renderer there is nothing to adjust.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.OnFUControlListener;

public class BeautyControlView extends FrameLayout {
    private OnFUControlListener onFUControlListener;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        // Only stored in this stub and never called, where FaceUnity's panel reports each setting
        // change to it.
        this.onFUControlListener = listener;
    }
}
