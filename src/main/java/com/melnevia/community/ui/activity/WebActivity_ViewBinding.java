/*
 * ButterKnife binding for WebActivity: the constructor finds the progress bar and web view in the
 * given view (by default the window's decor view) and sets the activity's fields. unbind nulls
 * them, and a second unbind throws.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

/**
 *  desc   : 网页浏览界面
 *  ButterKnife ViewBinding
 */
public final class WebActivity_ViewBinding implements Unbinder {

    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Throws if pb_web_progress or wv_web_view is missing or has another type, naming the
        // field in the message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'",
                ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'",
                WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // target is nulled once here, so repeated unbinding is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebView = null;
    }
}
