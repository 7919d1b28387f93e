package com.pelvano.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.StringUtils;

class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    /**
     * All four pickers here start the same image chooser with REQUEST_FILE_CHOOSER. They differ only in
     * which upload callback field they fill.
     */
    public void chooseImageWithOptions(ValueCallback<Uri> valuecallback, String acceptType, String capture) {
        // This replaces any callback already stored. acceptType and capture are not read, so the
        // chooser always asks for images.
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), WebViewActivity.REQUEST_FILE_CHOOSER);
    }

    @Override
    public boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture, Message message) {
        // The popup gets JavaScript and this same chrome client, so its alerts, pop-ups and
        // pickers also go through this activity.
        WebView popupWebView = new WebView(activity);
        WebSettings websettings = popupWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        popupWebView.setWebChromeClient(this);
        // Handing the new view back through the transport in message.obj and sending the message
        // completes the window request. Returning true reports that a window was made.
        android.webkit.WebView.WebViewTransport webviewtransport = (android.webkit.WebView.WebViewTransport) message.obj;
        webviewtransport.setWebView(popupWebView);
        message.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        // A finishing activity gets no dialog, so the alert is cancelled at once. Both paths
        // return true, so the WebView shows no alert of its own.
        if (!activity.isFinishing()) {
            DialogHelper.showPromptWithCallbacks(activity, 0, false, message, "确定", null, new WebViewConfirmListener(this, jsresult), null, new WebViewDismissListener(this, jsresult), null);
            return true;
        } else {
            jsresult.cancel();
            return true;
        }
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        // The page title is stored in baseUrl. It appears in the bar only when the activity's own
        // title is blank.
        activity.baseUrl = title;
        if (StringUtils.isNotBlank(activity.title))
            activity.setBarTitle(activity.title);
        else
            activity.setBarTitle(activity.baseUrl);
    }

    @Override
    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valuecallback, android.webkit.WebChromeClient.FileChooserParams filechooserparams) {
        // filechooserparams is ignored and only images are offered. Returning true claims the
        // request, with the array callback kept in uploadCallbackLollipop.
        activity.uploadCallbackLollipop = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), WebViewActivity.REQUEST_FILE_CHOOSER);
        return true;
    }

    public void chooseImage(ValueCallback<Uri> valuecallback, String acceptType) {
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), WebViewActivity.REQUEST_FILE_CHOOSER);
    }

    public void pickImage(ValueCallback<Uri> valuecallback) {
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), WebViewActivity.REQUEST_FILE_CHOOSER);
    }
}
