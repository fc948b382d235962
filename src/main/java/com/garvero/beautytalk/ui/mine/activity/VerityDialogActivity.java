/*
 * Shows a title and a message passed through the intent, and closes when the ensure button is
 * tapped. start packs the two strings as extras; initData reads them back and sets up the button.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 提示弹窗: shows a title and the server's message; the button closes it.
 */
public class VerityDialogActivity extends SimpleActivity {

    /**
     * Either string may be null; the TextView then shows nothing for it.
     */
    public static void start(Context context, String title, String message) {
        Intent intent = new Intent(context, VerityDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verity_dialog;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.tv_ensure).setOnClickListener(v -> finish());
    }
}
