/*
 * Hosts a RankFragment in rank_container, starting at the position from the int extra "type",
 * which is 0 when absent; the position is set before the fragment is added.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Intent;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.ranking.fragment.RankFragment;

public class RankActivity extends SimpleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("type", 0);
        RankFragment fragment = new RankFragment();
        fragment.setCurrentPosition(position);
        addFragment(R.id.rank_container, fragment);
    }
}
