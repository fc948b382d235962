/*
 * Hosts a single MeetFragment, placing it into the fl_container frame when initViews runs; the
 * bound frame field is not read otherwise.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.fragment.MeetFragment;

public class FlashContainerActivity extends SimpleActivity {


    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_container;
    }

    @Override
    protected void initViews() {

        // commit() schedules the replacement instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new MeetFragment()).commit();

    }
}
