/*
 * Hosts two fragments in one container, with the sample page shown first, and switches between
 * them. capture opens ImageSelectActivity for a result. A successful result hands the returned
 * path to the upload page and shows it, and showSample switches back.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.fragment.AuthSampleFragment;
import com.garvero.beautytalk.ui.mine.fragment.AuthUploadFragment;

/**
 * 真人认证：先看示例拍一张自拍，再上传，通过后去完善资料
 */
public class AuthActivity extends SimpleActivity {
    /**
     * Request code that onActivityResult matches to recognise the capture result.
     */
    private static final int REQUEST_CAPTURE = 11;

    private AuthSampleFragment sampleFragment = new AuthSampleFragment();
    private AuthUploadFragment uploadFragment = new AuthUploadFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initViews() {
        // Index 0 makes sampleFragment the one shown first; both are added once here, and later
        // switches only show or hide them.
        loadMultipleRootFragment(R.id.fl_container, 0, sampleFragment, uploadFragment);
    }

    /**
     * 拍照（选图），结果交给上传页
     */
    public void capture() {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("inActivity", 1);
        launchActivityForResult(intent, REQUEST_CAPTURE);
    }

    public void showSample() {
        showHideFragment(sampleFragment, uploadFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the sample page showing; data is read without a null check, so a
        // RESULT_OK reply for this code has to carry an intent.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            // The path is handed over before the upload page is shown.
            uploadFragment.setSelfPath(data.getStringExtra("path"));
            showHideFragment(uploadFragment, sampleFragment);
        }
    }
}
