/*
 * WebView client for the lottery detail page. It hides the progress view and lets images load once
 * a page finishes, and shows the activity's network error view when loading fails. It routes every
 * link through the same WebView, adding the activity's auth headers only when the link matches the
 * origin of the first page in history.
 */
package com.iss.yimi.activity.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.R;

class LotteryDetailWebViewClient extends WebViewClient {
    final LotteryDetailActivityV7 lotteryActivity;

    LotteryDetailWebViewClient(LotteryDetailActivityV7 activity) {
        super();
        lotteryActivity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        try {
            // A missing progress view would throw here, and the catch keeps that from skipping the
            // image unblock below.
            lotteryActivity.findViewById(R.id.progress).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Turns network image fetching back on, so image requests go out once the page has loaded.
        lotteryActivity.webView.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // Loading is stopped and the view cleared before the error screen shows, so no partial
            // page stays visible. Any exception is dropped.
            view.stopLoading();
            view.clearView();
            lotteryActivity.showNetworkError();
        } catch (Exception e) {
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isSameOrigin(view, url)) {
            view.loadUrl(url, lotteryActivity.getAuthHeaders());
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView does not load the URL itself, so every navigation goes
        // through one of the two loadUrl calls above.
        return true;
    }

    private boolean isSameOrigin(WebView view, String url) {
        if (url == null) {
            return false;
        }
        WebBackForwardList history = view.copyBackForwardList();
        if (history == null || history.getSize() == 0) {
            return false;
        }
        WebHistoryItem first = history.getItemAtIndex(0);
        if (first == null || first.getUrl() == null) {
            return false;
        }
        Uri base = Uri.parse(first.getUrl());
        Uri target = Uri.parse(url);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        String targetScheme = target.getScheme();
        if (baseHost == null || baseScheme == null || targetScheme == null) {
            return false;
        }
        return baseHost.equalsIgnoreCase(target.getHost())
                && (baseScheme.equalsIgnoreCase(targetScheme) || "https".equalsIgnoreCase(targetScheme));
    }
}
