// Stand-in for the RangeSeekBar library (com.jaygoo.widget.OnRangeChangedListener), which no
// registry here serves; see RangeSeekBar.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
