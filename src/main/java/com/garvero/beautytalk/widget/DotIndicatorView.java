/*
 * Draws its Drawable stretched to the view's bounds and clipped to the largest centred circle.
 * Setting a new drawable triggers a redraw, and with no drawable the view stays blank.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 圆点指示器：把设置的 Drawable 画成一个圆
 */
public class DotIndicatorView extends View {

    private final Path mClipPath = new Path();
    private Drawable mDrawable;

    public DotIndicatorView(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        mClipPath.reset();
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        // Bounds are set on every draw so the drawable follows size changes. In a non-square view
        // the drawable is stretched to the rectangle and then cut to the circle.
        mDrawable.setBounds(0, 0, w, h);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
