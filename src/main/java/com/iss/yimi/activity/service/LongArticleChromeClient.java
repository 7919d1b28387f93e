/*
 * Routes the long-article page's upload requests to a system image picker, shows its alerts as app
 * dialogs, opens its pop-ups in new web views and stores page titles on the activity. Each picker
 * path saves its callback on the activity and starts the picker with request code 1, so the
 * activity's result handling can return the chosen file to the page.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;

class LongArticleChromeClient extends WebChromeClient {
	final LongArticleDetailActivity activity;

	LongArticleChromeClient(LongArticleDetailActivity activity) {
		this.activity = activity;
	}


	/**
	 * Picker entry point with an accept type: the type is only logged, and the picker always asks
	 * for images. The single-Uri callback goes to uploadMessage, apart from the array callback
	 * that onShowFileChooser stores.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		LogUtil.debug(activity.TAG, "setWebChromeClient openFileChooser acceptType:" + acceptType);
        activity.uploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(
        		Intent.createChooser(i, "选择图片"),
				1);
	}

	/**
	 * Variant without an accept type, using the same image picker and request code 1 as the other
	 * entry points.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		LogUtil.debug(activity.TAG, "setWebChromeClient openFileChooser");
		activity.uploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(i,
				"选择图片"), 1);
	}

	/**
	 * Variant with a capture hint: capture is only logged, and no camera intent is added.
	 */
	public void openFileChooserWithCapture(
			ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		LogUtil.debug(activity.TAG, "setWebChromeClient openFileChooser acceptType:" + acceptType + " capture:" + capture);
		activity.uploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(i,
				"选择图片"), 1);

	}

	/**
	 * Storing filePathCallback and returning true tells the web view that the app will deliver the
	 * chosen files later, through the activity's result handling.
	 */
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		activity.uploadMessageArray = filePathCallback;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(i,
				"选择图片"), 1);
		return true;
	}

	/**
	 * Returning true keeps the page blocked until the dialog's listeners confirm or cancel the
	 * result. While the activity is finishing no dialog is shown and the result is cancelled at once.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		LogUtil.debug(activity.TAG, "setWebChromeClient onJsAlert url:" + url + " message:" + message);
		if (!activity.isFinishing()) {
			DialogUtils.showOneButtonDialog(activity, 0, false, activity.getString(R.string.prompt), message, activity.getString(R.string.confirm),
					new LongArticleJsConfirmClickListener(this, result), new JsDismissListener(this, result));
		} else {
			result.cancel();
		}
		return true;

	}

	/**
	 * Each pop-up gets a fresh JavaScript-enabled web view that shares this client; passing it
	 * through the transport and sending resultMsg completes the page's window request.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		LogUtil.debug(activity.TAG, "setWebChromeClient onCreateWindow resultMsg:" + resultMsg.toString());
		WebView newWebView = new WebView(activity);
		WebSettings settings = newWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		newWebView.setWebChromeClient(this);
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The title is stored in lastLoadedUrl, so that field holds the page title, not an
		// address.
		activity.lastLoadedUrl = title;
	}
}
