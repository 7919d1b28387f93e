/*
 * Bridge object exposed to a WebView's JavaScript. invoke receives a name, a sign and a JSON
 * string from page script on the WebView's script thread. It logs them and posts the call onto the
 * WebView's UI thread, where it is passed to the JsIndentBridge supplied by the host. When no
 * bridge is set at that moment, the call is dropped.
 */
package com.pelvano.common.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iss.yimi.util.LogUtil;

/**
 * 与h5交互的js
 *
 */
public class CustomizationJs {

    private Context context;
    private WebView mWebView;

    private JsIndentBridge jsIndentBridge;

    public CustomizationJs(Context context, WebView mWebView) {
        this.context = context;
        this.mWebView = mWebView;
    }

    public JsIndentBridge getJsIndentBridge() {
        return jsIndentBridge;
    }

    public void setJsIndentBridge(JsIndentBridge jsIndentBridge) {
        this.jsIndentBridge = jsIndentBridge;
    }

    @JavascriptInterface
    public void invoke(final String mName, final String mSign, final String mJson) {
        LogUtil.log("test", "invoke name:" + mName + "  sign:" + mSign+ "  json:" + mJson);
        // Posting moves the bridge call onto the view's UI thread, so implementations can touch
        // views.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The bridge is read when the Runnable runs, not when invoke is called, so a
                // bridge set or cleared in between takes effect.
                if (jsIndentBridge != null){
                    jsIndentBridge.register(mName, mSign, mJson);
                }
            }
        });
    }

    public interface JsIndentBridge {
        void register(String mName, String mSign, String mJson);
        boolean registerBack(String mName, String mSign);
    }

}
