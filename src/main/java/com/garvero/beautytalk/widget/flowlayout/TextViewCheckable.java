/*
 * Adds a checked flag that shows up as state_checked in the drawable state. A tap does not toggle
 * it; only setChecked or toggle change it.
 */
package com.garvero.beautytalk.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A TextView with a checked state, shown through state_checked in its drawables and colors.
 */
public class TextViewCheckable extends TextView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean mChecked;

    public TextViewCheckable(Context context) {
        super(context);
    }

    public TextViewCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCheckable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot reserved here is the one mergeDrawableStates fills with state_checked
        // when the view is checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // refreshDrawableState runs only on a real change, so setting the same value again costs
        // nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
