/*
 * Shows a full-screen filter dialog where the user picks one coin price band and an age range,
 * then reports both through FilterConfirmListener on confirm. show2 builds the dialog once and
 * caches it in dialog, then looks up its views; later calls only re-show it, so earlier selections
 * are kept. selectOption writes minCoin and maxCoin, and the seek bar listener writes minAge and
 * maxAge; the confirm button reads all four. The views must be looked up before selectOption or
 * setupRangeSeekBar runs, because both use them.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.dialog.AlertDialog;

/**
 * 筛选对话框,按价格区间和年龄过滤
 */

public class AgeFilterDialog {
    public static final String TAG = "FilterDialog";

    private AlertDialog dialog;
    private RangeSeekBar rangeSeekBar;


    private Activity activity;

    /**
     * Option currently drawn as selected; null until the first selectOption call, which show2
     * makes when it builds the dialog.
     */
    private TextView selectedOption;

    private TextView defaultOption;
    private TextView ageText;

    private TextView coin100Option;

    private TextView coin201Option;
    private TextView coin301Option;
    private TextView coin401Option;

    /**
     * Coin band sent on confirm; 0 until selectOption first matches an option's text, and left
     * unchanged when a text matches no band.
     */
    private int minCoin;
    private int maxCoin;
    /**
     * Start at 18 and 60 to match the seek bar's initial setValue, so confirming without moving it
     * sends 18..60.
     */
    private int minAge = 18;
    private int maxAge = 60;

    /**
     * The confirm handler captures the listener of the call that built the dialog; later calls
     * replace only activity and do not read their listener argument.
     */
    public void show2(final Activity activity, final FilterConfirmListener listener) {
        this.activity = activity;
        // Built only once; the else branch re-shows the cached instance, so its views, coin band
        // and age range persist between shows.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity, R.style.DialogLoading)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentView(R.layout.dialog_filter)
                    .setText(R.id.tv_right, activity.getString(R.string.txt_restore_default))
                    .setClickListener(R.id.tv_return, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restore default resets the coin band to the no-limit option
                            // (100..500) and moves the thumbs back to 18..60.
                            selectOption(defaultOption);
                            rangeSeekBar.setValue(18,60);
                        }
                    })
                    .setClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener !=null)
                                listener.onConfirm(minCoin,maxCoin, minAge, maxAge);
                            dialog.dismiss();
                        }
                    })


                    .setClickListener(R.id.tv_coin_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOption(defaultOption);
                        }
                    })
                    .setClickListener(R.id.tv_coin100_200, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOption(coin100Option);
                        }
                    })
                    .setClickListener(R.id.tv_coin201_300, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOption(coin201Option);
                        }
                    })
                    .setClickListener(R.id.tv_coin301_400, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOption(coin301Option);
                        }
                    })
                    .setClickListener(R.id.tv_coin401_500, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectOption(coin401Option);
                        }
                    })
                    .show();

            // These lookups come after show() in the builder chain, once the content layout is
            // set, and they must stay ahead of setupRangeSeekBar and selectOption below.
            ageText = (TextView) dialog.findViewById(R.id.tv_choose_age);

            ageText.setText(this.activity.getString(R.string.tx_choose_age, String.valueOf(minAge), String.valueOf(maxAge)));

            defaultOption = (TextView) dialog.findViewById(R.id.tv_coin_default);
            coin100Option = (TextView) dialog.findViewById(R.id.tv_coin100_200);
            coin201Option = (TextView) dialog.findViewById(R.id.tv_coin201_300);
            coin301Option = (TextView) dialog.findViewById(R.id.tv_coin301_400);
            coin401Option = (TextView) dialog.findViewById(R.id.tv_coin401_500);
            rangeSeekBar = (RangeSeekBar) dialog.findViewById(R.id.range_seek_bar);

            setupRangeSeekBar(rangeSeekBar);

            selectOption(defaultOption);


        } else {
            dialog.show();
        }
    }


    /**
     * Keeps one option selected at a time by clearing the previous one, then picks a coin band by
     * comparing the option's displayed text with the string resources. If the tapped view reads
     * the same as txt_coin201_300, minCoin becomes 201 and maxCoin 300; the no-limit text gives
     * the full 100..500.
     */
    private void selectOption(TextView view) {
        if (selectedOption != null)
            selectedOption.setSelected(false);

        view.setSelected(true);

        selectedOption = view;

        // Matching goes by text, not view id, so a label that differs from its resource string
        // leaves the band at its previous value.
        String text = selectedOption.getText().toString();
        String noLimitText = activity.getString(R.string.txt_no_limit);
        String coin100Text = activity.getString(R.string.txt_coin100_200);
        String coin200Text = activity.getString(R.string.txt_coin201_300);
        String coin300Text = activity.getString(R.string.txt_coin301_400);
        String coin400Text = activity.getString(R.string.txt_coin401_500);

        if (noLimitText.equals(text)) {
            minCoin = 100;
            maxCoin = 500;
        }
        if (coin100Text.equals(text)) {
            minCoin = 100;
            maxCoin = 200;
        }
        if (coin200Text.equals(text)) {
            minCoin = 201;
            maxCoin = 300;
        }
        if (coin300Text.equals(text)) {
            minCoin = 301;
            maxCoin = 400;
        }
        if (coin400Text.equals(text)) {
            minCoin = 401;
            maxCoin = 500;
        }
    }

    private void setupRangeSeekBar(RangeSeekBar rangeSeekBar) {
        rangeSeekBar.setTypeface(Typeface.DEFAULT_BOLD);
        rangeSeekBar.getLeftSeekBar().setTypeface(Typeface.DEFAULT_BOLD);
        //显示格式
        rangeSeekBar.setIndicatorTextDecimalFormat("0");
        rangeSeekBar.setValue(18, 60);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Adding 0.5 before the int cast rounds the non-negative ages to nearest: 24.6
                // becomes 25 and 24.4 becomes 24.
                final int minInt = (int) (min + 0.5);
                final int maxInt = (int) (max + 0.5);
                minAge = minInt;
                maxAge = maxInt;
                // Crossed thumb values are swapped so minAge never exceeds maxAge; min 40 with max
                // 30 gives 30..40.
                if (maxInt < minInt) {
                    minAge = maxInt;
                    maxAge = minInt;
                }
                ageText.setText(activity.getString(R.string.tx_choose_age, String.valueOf(minAge), String.valueOf(maxAge)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }




    /**
     * Receives the chosen coin band and age range when the ensure button is pressed.
     */
    interface FilterConfirmListener {
        void onConfirm(int minCoin, int maxCoin, int minAge, int maxAge);
    }

}
