/*
 * Chrome client for the activity's web view. It answers page file inputs with an image picker and
 * stores the web view's callback on the activity, so the result for request code 1 can be
 * delivered later. It also opens popup windows in a new JavaScript-enabled web view, shows
 * JavaScript alerts as a one-button dialog, and records each received page title in pendingUrl.
 */
package com.iss.yimi;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.WebViewTransport;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.DialogUtils;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The three openFileChooser overloads differ only in their logged arguments. Each stores the
     * single-Uri callback in filePathCallback and launches the same image picker with request code
     * 1.
     */
    public void openFileChooser(ValueCallback<Uri> pathCallback, String acceptType,
            String capture) {
        LogUtil.warn(activity.tag, "setWebChromeClient openFileChooser acceptType:" + acceptType
                + " capture:" + capture);
        activity.filePathCallback = pathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    @Override
    public boolean onCreateWindow(
            WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        LogUtil.warn(activity.tag, "setWebChromeClient onCreateWindow resultMsg:"
                + resultMsg.toString());
        // The popup gets its own web view that uses this same chrome client. It is handed back
        // through the transport carried in resultMsg, and sending the message completes the window
        // creation.
        WebView popupWebView = new WebView(activity);
        WebSettings webSettings = popupWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        popupWebView.setWebChromeClient(this);
        WebViewTransport transport = (WebViewTransport) resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil.warn(activity.tag, "setWebChromeClient onJsAlert url:" + url + " message:"
                + message);
        // A finishing activity cannot show a dialog, so the alert is cancelled at once. Returning
        // true tells the web view the alert was handled here.
        if (!activity.isFinishing()) {
            DialogUtils.showOneButtonDialog(
                    activity, 0, false, activity.getString(R.string.prompt), message,
                    activity.getString(R.string.confirm), new JsConfirmClickListener(this, result),
                    new JsDismissListener(this, result));
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title, not a URL, is what gets stored in pendingUrl.
        activity.pendingUrl = title;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // This is the multi-Uri chooser path. Its callback is kept separately in
        // filePathCallbackLollipop, with the same image picker and request code 1, and returning
        // true keeps the request open until that callback is answered.
        activity.filePathCallbackLollipop = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> pathCallback, String acceptType) {
        LogUtil.warn(activity.tag, "setWebChromeClient openFileChooser acceptType:" + acceptType);
        activity.filePathCallback = pathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    public void openFileChooser(ValueCallback<Uri> pathCallback) {
        LogUtil.warn(activity.tag, "setWebChromeClient openFileChooser");
        activity.filePathCallback = pathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }
}
