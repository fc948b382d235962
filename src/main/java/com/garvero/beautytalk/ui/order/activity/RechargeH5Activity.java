/*
 * Hosts a web recharge page in a WebView. initViews builds the WebView in code, enables JavaScript
 * and fills the layout with it, then loads the url passed by the caller. The title-bar handlers
 * open OrderDetailActivity or close the screen.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 充值 (H5): the recharge page at the extra "url" in a WebView. The right title opens the bill
 * detail.
 */
public class RechargeH5Activity extends SimpleActivity {
    TextView mTvRight;
    TextView mTvTitle;
    LinearLayout mLlLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_h5;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.recharge_title);
        mTvRight.setText(R.string.bill_detail);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebView with no client would pass link taps to an outside browser; the default client
        // keeps navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        // The WebView is created here rather than in XML, so the layout only provides the empty
        // container.
        mLlLayout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The clicked view is not checked, so any view wired to this handler opens the bill detail.
     */
    public void onViewClicked(View view) {
        openActivity(new Intent(context, OrderDetailActivity.class));
    }

    public void onViewClicked() {
        finish();
    }
}
