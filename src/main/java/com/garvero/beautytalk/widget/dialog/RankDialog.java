/*
 * Builds a full-width sheet at the bottom of the screen with a title and four period filters. The
 * checked state is set once, from selectedId. A tap does not change which filter is checked; the
 * filter listener gets the tapped view and acts on its id.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import com.garvero.beautytalk.R;

/**
 * 排行筛选: a title and the period filters (总榜 / 日榜 / 周榜 / 月榜); the one with the selected id is
 * checked. A tap on a filter goes to the filter listener with the filter view, the close button
 * to the close listener.
 */
public class RankDialog extends Dialog {

    /**
     * Every view with these ids must implement Checkable, because the loop casts each one before
     * setting its state.
     */
    private static final int[] FILTER_IDS = {R.id.tv_rank_all, R.id.tv_rank_day, R.id.tv_rank_week, R.id.tv_rank_month};

    public RankDialog(Context context, String title, int selectedId, View.OnClickListener filterListener,
                      View.OnClickListener closeListener) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rank);
        ((TextView) findViewById(R.id.tv_rank_title)).setText(title);
        // A selectedId outside FILTER_IDS leaves every filter unchecked.
        for (int id : FILTER_IDS) {
            View filter = findViewById(id);
            ((Checkable) filter).setChecked(id == selectedId);
            filter.setOnClickListener(filterListener);
        }
        findViewById(R.id.iv_rank_close).setOnClickListener(closeListener);
        // Gravity and width are applied after setContentView so they act on the window that now
        // holds the layout. MATCH_PARENT makes the sheet span the screen instead of the style's
        // default width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
