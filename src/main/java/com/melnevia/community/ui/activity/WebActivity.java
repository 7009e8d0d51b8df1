/*
 * Shows the page named by the webUrl extra in a WebView with JavaScript turned on. A progress bar
 * hides once loading reaches 100, and the title bar follows the page title. The clients are set up
 * in initView, and the page is loaded in initData.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;

/**
 *  desc   : 网页浏览界面（extra "webUrl" 为要打开的地址）
 */
public final class WebActivity extends MyActivity {

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_web_title;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.tb_web_title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开，不交给外部浏览器
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Below 100 the bar shows the current progress. At 100 it is set to GONE, which
                // also frees its space in the layout.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title the WebView reports replaces the text on the title bar.
                titleBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
