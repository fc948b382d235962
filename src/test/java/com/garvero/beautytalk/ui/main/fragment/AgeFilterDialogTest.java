/*
 * Exercises the price and age filter dialog, shown over the search screen. A test picks a price
 * band and an age range, presses confirm, and compares the four values the dialog handed to its
 * listener. The confirmed array is the only shared state: each test builds a fresh dialog and
 * reads the array after confirm.
 */
package com.garvero.beautytalk.ui.main.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.garvero.beautytalk.BackendTestApp;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.Screens;
import com.garvero.beautytalk.ui.main.activity.SearchPrintActivity;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The price and age filter: a chosen price band and age range reach its listener; restoring resets both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTestApp.class)
public class AgeFilterDialogTest {

    /**
     * Holds the values in listener order: minimum coin, maximum coin, minimum age, maximum age. It
     * stays all zero until confirm is pressed.
     */
    private final int[] confirmed = new int[4];

    private Dialog open(AgeFilterDialog filter) {
        // show2 takes the host activity and the listener. The dialog is then fetched as the latest
        // one Robolectric saw shown.
        filter.show2(Screens.open(SearchPrintActivity.class), (minCoin, maxCoin, minAge, maxAge) -> {
            confirmed[0] = minCoin;
            confirmed[1] = maxCoin;
            confirmed[2] = minAge;
            confirmed[3] = maxAge;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chosenBandAndAgesReachTheListener() {
        Dialog dialog = open(new AgeFilterDialog());
        dialog.findViewById(R.id.tv_coin201_300).performClick();
        ((RangeSeekBar) dialog.findViewById(R.id.range_seek_bar)).setValue(40, 25);
        // The range was set high value first (40, then 25), yet the label must read 25-40, so the
        // range is expected in ascending order whichever way it is set.
        assertEquals("年龄：25-40岁", ((TextView) dialog.findViewById(R.id.tv_choose_age)).getText().toString());
        dialog.findViewById(R.id.btn_ensure).performClick();

        assertEquals("[201, 300, 25, 40]", Arrays.toString(confirmed));
    }

    @Test
    public void restoreDefaultResetsBandAndAges() {
        Dialog dialog = open(new AgeFilterDialog());
        dialog.findViewById(R.id.tv_coin401_500).performClick();
        ((RangeSeekBar) dialog.findViewById(R.id.range_seek_bar)).setValue(30, 35);
        // tv_right restores the defaults, band 100-500 and ages 18-60, replacing the 401-500 band
        // and the 30-35 range chosen just before.
        dialog.findViewById(R.id.tv_right).performClick();
        dialog.findViewById(R.id.btn_ensure).performClick();

        assertEquals("[100, 500, 18, 60]", Arrays.toString(confirmed));
    }
}
