/*
 * Exposes invoke to page JavaScript in a WebView and relays each call through InvokeRunnable to
 * the JsCallback set with setCallback.
 */
package com.pelvano.common.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iss.yimi.util.LogUtil;

public class JsBridge {
    private Context context;
    private WebView webView;
    JsCallback callback;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void invoke(final String name, final String sign, final String json) {
        LogUtil.warn("test","invoke name:"+name+"  sign:"+sign+"  json:"+json);
        // Interface methods are called on a background thread, so the call is posted to the
        // WebView's UI thread before the callback sees it.
        webView.post(new InvokeRunnable(this,name,sign,json));
    }

    public JsCallback getCallback() {
        return callback;
    }

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    public interface JsCallback {
        void onInvoke(String name, String sign, String json);
        boolean runPageHandler(String name,String sign);
    }
}
