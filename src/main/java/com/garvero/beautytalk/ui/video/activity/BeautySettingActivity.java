/*
 * Screen with a title and the beauty control panel. A new FURenderer built for this activity is
 * given to the panel as its listener, and the back icon closes the screen.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.view.View;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.faceunity.ui.BeautyControlView;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 美颜设置：美颜面板调节视频时的美颜效果
 */
public class BeautySettingActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    /**
     * The renderer is built here and, in this class, is held only by the panel, so each opening of
     * the screen gets its own.
     */
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tx_beauty_setting);
        ((BeautyControlView) findViewById(R.id.faceunity_control)).setOnFUControlListener(new FURenderer.Builder(this).build());
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
