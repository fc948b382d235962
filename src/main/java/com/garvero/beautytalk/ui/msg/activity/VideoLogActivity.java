/*
 * Shows, as raw JSON text, what GreenDaoManager.queryVideoStatus returns for the signed-in user
 * (MsApplication.customerId) and the customerId passed in the intent; the return icon closes the
 * screen.
 */
package com.garvero.beautytalk.ui.msg.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 视频日志：与对方今天的通话记录（调试入口）
 */
public class VideoLogActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_log;
    }

    @Override
    protected void initViews() {
        // The extra is not checked, so a missing customerId goes to the query as null.
        String customerId = getIntent().getStringExtra("customerId");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tx_video_log);
        ((TextView) findViewById(R.id.tv_log)).setText(new Gson().toJson(
                GreenDaoManager.getInstance().queryVideoStatus(MsApplication.customerId, customerId, 0)));
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
