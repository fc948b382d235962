/*
 * Shows a title and a list of text lines, both taken from the launching intent: the "title" string
 * and the "rules" string list. Each list entry is rendered as one item_tv row.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 规则: the extra "title" over the list of rule lines in the extra "rules".
 */
public class RuleActivity extends SimpleActivity {
    RecyclerView mRulesRecycler;
    ImageView mIvReturn;
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected void initViews() {
        // A missing title extra gives null, and the title view then shows empty text.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mRulesRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The ArrayList from the intent becomes the adapter's data directly, so list order is
        // exactly the order the caller put in.
        mRulesRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, getIntent().getStringArrayListExtra("rules")) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each string goes into the row's item_tv view with no formatting.
                helper.setText(R.id.item_tv, item);
            }
        });
    }

    public void onViewClicked() {
        finish();
    }
}
