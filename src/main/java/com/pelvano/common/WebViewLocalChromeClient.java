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

class WebViewLocalChromeClient extends WebChromeClient {
	final WebViewLocalActivity activity;

	WebViewLocalChromeClient(WebViewLocalActivity webviewlocalactivity) {
        activity = webviewlocalactivity;
    }

    /**
     * All four pickers here start the same image chooser with REQUEST_FILE_CHOOSER. They differ only in
     * which upload callback field they fill.
     */
    public void chooseImageWithOptions(ValueCallback<Uri> valuecallback, String acceptType, String capture) {
        // Any callback already stored is replaced, and acceptType and capture are not read.
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u56FE\u7247"), WebViewLocalActivity.REQUEST_FILE_CHOOSER);
    }

    @Override
    public boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture, Message message) {
        // The popup gets JavaScript and this chrome client, so its alerts and pickers also reach
        // this activity.
        WebView popupWebView = new WebView(activity);
        WebSettings websettings = popupWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        popupWebView.setWebChromeClient(this);
        // The transport in message.obj receives the popup, sending the message completes the
        // request, and true reports that a window was made.
        android.webkit.WebView.WebViewTransport webviewtransport = (android.webkit.WebView.WebViewTransport) message.obj;
        webviewtransport.setWebView(popupWebView);
        message.sendToTarget();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
        // While finishing, the alert is cancelled at once. Otherwise, the OK listener is the only
        // thing passed here that settles the JsResult, since no dismiss listener is given.
        if (!activity.isFinishing()) {
            DialogHelper.showOkDialog(activity, "提示", message, "确定", new WebViewLocalConfirmListener(this, jsresult));
            return true;
        }
        jsresult.cancel();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        // The bar shows the activity's own title unless it is blank; in that case it shows this
        // page title, which is kept in pageParam.
        activity.pageParam = title;
        if (StringUtils.isNotBlank(activity.title)) {
            activity.setBarTitle(activity.title);
            return;
        } else {
            activity.setBarTitle(activity.pageParam);
            return;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valuecallback, android.webkit.WebChromeClient.FileChooserParams filechooserparams) {
        // filechooserparams is ignored. Returning true claims the request, with the array callback
        // kept in uploadCallbackLollipop.
        activity.uploadCallbackLollipop = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u56FE\u7247"), WebViewLocalActivity.REQUEST_FILE_CHOOSER);
        return true;
    }

    public void chooseImage(ValueCallback<Uri> valuecallback, String acceptType) {
        activity.uploadCallback = valuecallback;
        // Like the other pickers, this overwrites any callback already held in uploadCallback.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u56FE\u7247"), WebViewLocalActivity.REQUEST_FILE_CHOOSER);
    }

    public void pickImage(ValueCallback<Uri> valuecallback) {
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u56FE\u7247"), WebViewLocalActivity.REQUEST_FILE_CHOOSER);
    }
}
