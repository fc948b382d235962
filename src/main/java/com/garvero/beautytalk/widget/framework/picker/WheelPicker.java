/*
 * Builds a bottom-anchored dialog once, on the first show(), and lets the subclass fill its wheel
 * row through makeWheels. The same dialog and wheels are reused on every later show, so wheel
 * positions persist between showings. Cancel only closes the sheet; confirm closes it and then
 * calls onSubmit, where the subclass reads its wheels. addWheel and setWheelItems are helpers for
 * makeWheels and for later refills.
 */
package com.garvero.beautytalk.widget.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garvero.beautytalk.R;

/**
 * 滚轮选择器: a bottom sheet with a cancel / confirm row over a row of wheels. Subclasses add their
 * wheels and report the picked values on confirm.
 */
public abstract class WheelPicker {

    protected Activity activity;
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the wheels to the container; called once, when the picker is first shown.
     */
    protected abstract void makeWheels(LinearLayout container);

    /**
     * Called on confirm, after the sheet is closed.
     */
    protected abstract void onSubmit();

    /**
     * Width 0 with weight 1 gives every added wheel an equal share of the row; blocking descendant
     * focus keeps the wheel's text field from taking focus and raising the keyboard.
     */
    protected NumberPicker addWheel(LinearLayout container) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Sets the wheel's entries; the selection is clamped into the new range.
     */
    protected static void setWheelItems(NumberPicker wheel, String[] items, int selected) {
        // Clearing the old labels first lets the range change without being checked against the
        // previous array. items needs at least one entry, since none gives a max of -1, which
        // NumberPicker rejects.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        // E.g. with 5 items, a selected of 7 becomes 4 and a selected of -2 becomes 0.
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
        // Changing the min and max lets NumberPicker turn wrapping back on, so it is switched off
        // again last.
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.dialog_bottom_full);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.picker_wheel, null);
            makeWheels((LinearLayout) view.findViewById(R.id.ll_picker_wheels));
            view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_picker_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onSubmit();
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
