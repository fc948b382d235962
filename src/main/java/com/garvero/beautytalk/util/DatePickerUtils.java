/*
 * Builds a DatePicker for the given activity and sets its earliest selectable date with
 * setRangeStart; showing it is left to the caller.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;

import com.garvero.beautytalk.widget.framework.picker.DatePicker;

/**
 * 生日选择器: dates from 1940-01-01 to today.
 */
public class DatePickerUtils {

    public static DatePicker createDatePicker(Activity activity) {
        DatePicker picker = new DatePicker(activity);
        picker.setRangeStart(1940, 1, 1);
        return picker;
    }
}
