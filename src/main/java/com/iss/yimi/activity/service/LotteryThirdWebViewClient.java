/*
 * WebView client for the lottery page. It records each URL the page navigates to as the share URL,
 * lifts the network-image block when a page finishes, and replaces a failed page with its error
 * description.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.util.LogUtil;

class LotteryThirdWebViewClient extends WebViewClient {
    final LotteryThirdActivity activity;

    LotteryThirdWebViewClient(LotteryThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Lifting the block once the page has finished lets images load after the page content.
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("test", "setWebViewClient shouldOverrideUrlLoading url:" + url);
        this.activity.shareUrl = url;
        // The default returns false, so the WebView still loads the URL itself, and shareUrl
        // always holds the latest link followed.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            view.stopLoading();
            view.clearView();
            // Shows the error description as HTML in place of the failed page, and any exception
            // while doing so is ignored.
            view.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        } catch (Exception e) {
        }
    }
}
