package com.iss.yimi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.activity.msg.map.MapUtil;
import com.iss.yimi.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

class WebPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Network images are unblocked here after the page finishes, so text renders first when
        // image blocking is on.
        if (!url.startsWith("tel:") && !url.startsWith("yimi:")
                && !url.startsWith("http://openmap")) {
            LogUtil.warn(activity.tag, "setWebViewClient onPageFinished url:" + url);
            activity.webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!url.startsWith("tel:") && !url.startsWith("yimi:")
                && !url.startsWith("http://openmap")) {
            super.onPageStarted(view, url, favicon);
            LogUtil.warn(activity.tag, "setWebViewClient onPageStarted url:" + url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!failingUrl.startsWith("tel:") && !failingUrl.startsWith("yimi:")
                && !failingUrl.startsWith("http://openmap")) {
            try {
                LogUtil.warn(activity.tag, "setWebViewClient onReceivedError errorCode:"
                        + errorCode + " description:" + description + " failingUrl:" + failingUrl);
                // Stopping and clearing the view before loading the description as HTML replaces
                // the failed page with the error text. Any exception in these steps is ignored.
                view.stopLoading();
                view.clearView();
                view.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.warn(activity.tag, "setWebViewClient shouldOverrideUrlLoading url:" + url);
        // tel: links open through a view intent and return true, so the web view itself never
        // loads them.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no app handles the intent, ActivityNotFoundException is swallowed and the link
            // still counts as handled.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (url.startsWith("yimi:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("http://openmap")) {
            LogUtil.warn(activity.tag, "setWebViewClient shouldOverrideUrlLoading http://openmap");
            MobclickAgent.onEvent(activity, "work_notification_map");
            TCAgent.onEvent(activity, "work_notification_map");
            double lon = 0, lat = 0;
            String describle = "";
            String[] urlStr = url.split("&");
            for (int i = 0; i < urlStr.length; i++) {
                if (urlStr[i].indexOf("lon=") != -1) {
                    try {
                        // A coordinate that cannot be parsed is ignored and stays 0.
                        lon = Double.parseDouble(urlStr[i].substring(urlStr[i].indexOf("lon=") + 4));
                    } catch (NumberFormatException e) {
                    }
                } else if (urlStr[i].indexOf("lat=") != -1) {
                    try {
                        lat = Double.parseDouble(urlStr[i].substring(urlStr[i].indexOf("lat=") + 4));
                    } catch (NumberFormatException e) {
                    }
                } else if (urlStr[i].indexOf("describle=") != -1) {
                    // The one-argument URLDecoder.decode uses the platform default charset.
                    describle = URLDecoder.decode(
                            urlStr[i].substring(urlStr[i].indexOf("describle=") + 10));
                }
            }
            MapUtil.openMap(activity, lon, lat, describle);
            return true;
        } else if (url.contains("platformapi") && url.contains("startapp")) {
            activity.openIntentUri(url);
            return true;
        }

        // Ordinary URLs are stored in pendingHtml before the default handling, which returns false
        // so the web view loads them itself.
        activity.pendingHtml = url;
        return super.shouldOverrideUrlLoading(view, url);
    }
}
