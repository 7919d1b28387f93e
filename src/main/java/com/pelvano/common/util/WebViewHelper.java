/*
 * Applies the shared WebView settings and builds the request headers for a page load. Building the
 * headers also resets the cookie store: it clears every cookie and sets an "Authorization" cookie
 * for the page URL only when the user has a token. The User-Agent header and the WebView's own
 * user-agent string both come from DeviceInfo.getWebViewUserAgent, so pages see the same value
 * either way.
 */
package com.pelvano.common.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.UserManager;

import java.util.HashMap;

/**
 * The settings and request headers shared by the app's web pages (WebViewActivity, WebViewLocalActivity).
 */
public class WebViewHelper {

    public static void configureWebView(Context context, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置页面任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // While this stays true, the WebView loads no images from the network.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 設置允許webview加載http圖片等被動內容，不加載http腳本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        if (DeviceUtil.isHoneycombOrLater()) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString(DeviceInfo.getWebViewUserAgent(context));
    }

    public static HashMap<String, String> buildHeaders(Context context, String url) {

        HashMap<String, String> headers = new HashMap<>();
        // When the token is present, it is sent twice: as the header and as a cookie on url.
        String token = UserManager.getInstance().getAuthorization(context);

        if (!StringUtils.isEmpty(token)) {
            headers.put("Authorization", token);
            setCookies(context, url, "Authorization=" + token);
        } else {
            // With no token, setCookies is called only to clear the cookies, so no cookie from an
            // earlier login remains.
            setCookies(context, null, null);
        }
        headers.put("User-Agent", DeviceInfo.getWebViewUserAgent(context));
        return headers;
    }

    private static void setCookies(Context context, String url, String cookie) {
        // CookieSyncManager.getInstance at the end requires createInstance to have run first.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The store is wiped before the new cookie is set, so only that one cookie survives the
        // call.
        cookieManager.removeAllCookie();
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(cookie)) {
            cookieManager.setCookie(url, cookie);
        }
        CookieSyncManager.getInstance().sync();
    }
}
