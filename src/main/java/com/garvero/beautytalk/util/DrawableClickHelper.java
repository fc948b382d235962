/*
 * Detects taps on a TextView's left and right compound drawables. The constructor installs a touch
 * listener that acts only on the finger-up event. It measures where that event landed against each
 * drawable's zone and passes the hit drawable to the callback. Every other touch returns false, so
 * the TextView's own handling still runs.
 */
package com.garvero.beautytalk.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Reports taps on the left or right compound drawable of a TextView; other taps go on to the
 * view's own click listener.
 */
public class DrawableClickHelper {

    public interface DrawableClickCallback {
        void onLeftDrawableClick(View view, Drawable drawable);

        void onRightDrawableClick(View view, Drawable drawable);
    }

    public DrawableClickHelper(final TextView textView, final DrawableClickCallback callback) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                Drawable[] drawables = textView.getCompoundDrawables();
                Drawable left = drawables[0];
                Drawable right = drawables[2];
                float x = event.getX();
                // The right zone starts at the width minus right padding, drawable width and
                // drawable padding: width 300, padding 10, drawable 40 and gap 8 give x >= 242. It
                // is checked before the left zone, so it wins where the two overlap.
                if (right != null && x >= textView.getWidth() - textView.getPaddingRight()
                        - right.getBounds().width() - textView.getCompoundDrawablePadding()) {
                    callback.onRightDrawableClick(textView, right);
                    return true;
                }
                if (left != null && x <= textView.getPaddingLeft() + left.getBounds().width()
                        + textView.getCompoundDrawablePadding()) {
                    callback.onLeftDrawableClick(textView, left);
                    return true;
                }
                return false;
            }
        });
    }
}
