/*
 * Screen that shows one web page: initViews sets the title and configures the WebView, then
 * initData, which SimpleActivity runs after it, loads the url. start passes only a url, so pages
 * opened through it always show the page's own title.
 */
package com.garvero.beautytalk.ui.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;

/**
 * 网页: loads the extra "url" in a WebView; the title bar shows the extra "title", or the page's
 * own title when none is given.
 */
public class WebViewActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        // final so the chrome client below can read it; null and "" both count as no title.
        final String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // onReceivedTitle may fire several times per page; each time the bar follows the page
        // unless an intent title was given.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        // The return button closes the screen rather than going back in the WebView's history.
        finish();
    }
}
