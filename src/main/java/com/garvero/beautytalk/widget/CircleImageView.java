/*
 * Clips everything the image view draws to the largest circle centred in its bounds. The path is
 * rebuilt on each draw so that it follows size changes.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：内容裁成内切圆
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mClipPath.reset();
        // The radius is half the shorter side: a 120 x 80 view gets a circle of radius 40 centred
        // at (60, 40).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // restore removes the clip, so later drawing on the same canvas is not cut to the circle.
        canvas.restore();
    }
}
