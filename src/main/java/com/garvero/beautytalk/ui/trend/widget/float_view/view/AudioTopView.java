/*
 * A plain FrameLayout with the three usual constructors and no behaviour of its own; layout
 * inflation from XML uses the two-argument one.
 */
package com.garvero.beautytalk.ui.trend.widget.float_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 顶部音频浮窗, the bar at the top of the trend page that holds the audio being played.
 */
public class AudioTopView extends FrameLayout {

    public AudioTopView(Context context) {
        super(context);
    }

    public AudioTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
