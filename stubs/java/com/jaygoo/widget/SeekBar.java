// Stand-in for the RangeSeekBar library (com.jaygoo.widget.SeekBar, one thumb of a RangeSeekBar),
// which no registry here serves; see RangeSeekBar.
package com.jaygoo.widget;

import android.graphics.Typeface;

public class SeekBar {
    float value;
    Typeface typeface;

    /**
     * The typeface of this thumb's value indicator.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
