/*
 * Three NumberPicker wheels for year, month and day, limited by a start date (1900-01-01 by
 * default) and an end date taken from the clock at construction. A change to a year or month
 * recomputes the ranges of the wheels below it and clamps their values. onSubmit reports the
 * current values as strings.
 */
package com.garvero.beautytalk.widget.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择器 (year, month, day), up to today. Months and days are reported with two digits, e.g. "1990", "01", "01".
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    /**
     * The end date is fixed when the picker is built, so a picker that stays open past midnight
     * still ends on the earlier day.
     */
    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        endYear = today.get(Calendar.YEAR);
        endMonth = today.get(Calendar.MONTH) + 1;
        endDay = today.get(Calendar.DAY_OF_MONTH);
        selectedYear = endYear;
        selectedMonth = endMonth;
        selectedDay = endDay;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /**
     * Values are not checked here. makeWheels and setRange clamp them into range later.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout container) {
        yearWheel = addWheel(container);
        monthWheel = addWheel(container);
        dayWheel = addWheel(container);
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        // A selected year outside the range is clamped to the nearer end.
        yearWheel.setValue(Math.max(startYear, Math.min(selectedYear, endYear)));
        // The formatter changes only what is displayed; getValue still returns plain ints.
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        };
        monthWheel.setFormatter(twoDigits);
        dayWheel.setFormatter(twoDigits);
        // Months are set before days because updateDays reads the month wheel's value.
        updateMonths(selectedMonth);
        updateDays(selectedDay);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the year changes, the month is clamped first and then the day. For example,
                // day 29 of month 2 becomes 28 when the year moves to a non-leap year.
                updateMonths(monthWheel.getValue());
                updateDays(dayWheel.getValue());
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(dayWheel.getValue());
            }
        });
    }

    private void updateMonths(int month) {
        int year = yearWheel.getValue();
        // Only the start year limits the lowest month, and only the end year limits the highest
        // month.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        setRange(monthWheel, min, max, month);
    }

    private void updateDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() removes the current time fields and setting day 1 avoids rollover, so
        // getActualMaximum gives the length of that month: 29 for month 2 in a leap year, 28
        // otherwise.
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        // The first allowed day is raised only in the start month of the start year.
        int min = year == startYear && month == startMonth ? startDay : 1;
        setRange(dayWheel, min, max, day);
    }

    /**
     * The minimum is set before the maximum, and the value is clamped into the new range. Wrapping
     * is turned off after the range is set because changing the range can turn it back on.
     */
    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearWheel.getValue()), pad(monthWheel.getValue()),
                    pad(dayWheel.getValue()));
        }
    }

    private static String pad(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%02d", value);
    }
}
