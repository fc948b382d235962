/*
 * Shows the about screen. initData sets the title and fills the version row by formatting
 * about_version with the name ScreenUtils.getVersionName returns for this context. The return icon
 * closes the screen.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ScreenUtils;

/**
 * 关于我们: the app's logo and version.
 */
public class AboutActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.about_title);
        // The version text is read when the screen opens, not stored in the layout.
        mTvVersion.setText(getString(R.string.about_version, ScreenUtils.getVersionName(context)));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
