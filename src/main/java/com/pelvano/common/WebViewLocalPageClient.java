/*
 * Page client for the local web activity. tel: links are sent to a VIEW intent instead of loading,
 * and the start, finish and error steps skip tel: URLs. A load error replaces the page with the
 * escaped error text, and a finished page has network images unblocked.
 */
package com.pelvano.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewLocalPageClient extends WebViewClient {
	final WebViewLocalActivity activity;

	WebViewLocalPageClient(WebViewLocalActivity webviewlocalactivity) {
        activity = webviewlocalactivity;
    }

    public void onPageFinished(WebView webview, String url) {
        if (url.startsWith("tel:"))
            return;
        // Acts on activity.webView rather than the webview argument, letting network images load
        // once a page has finished.
        activity.webView.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(webview, url);
        return;
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        if (url.startsWith("tel:"))
            return;
        else
            super.onPageStarted(webview, url, favicon);
        return;
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        if (failingUrl.startsWith("tel:"))
            return;
        // For example, the description "a & b" is shown as "a &amp; b". Any exception while
        // swapping the page is ignored.
        try {
            webview.stopLoading();
            webview.clearView();
            webview.loadDataWithBaseURL(null, TextUtils.htmlEncode(description), "text/html", "UTF-8", null);
        } catch (Exception e) {
        }
        return;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning true keeps the WebView from loading tel: itself; if no app handles the intent,
        // nothing happens. Other URLs get the default handling.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webview, url);
        }
    }
}
