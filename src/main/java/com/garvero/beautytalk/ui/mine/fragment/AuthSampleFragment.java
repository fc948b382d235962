/*
 * Shows the sample selfie screen and hands its buttons to the host. Return finishes the host
 * activity, and capture asks AuthActivity to take the photo.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;

/**
 * 认证示例：照着示例拍一张自拍
 */
public class AuthSampleFragment extends SimpleFragment {
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_sample;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_auth_title);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                context.finish();
                break;
            case R.id.iv_capture_auth:
                ((AuthActivity) context).capture();
                break;
        }
    }
}
