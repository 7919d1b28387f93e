/*
 * Filters navigation in the long-article web view. Phone links, yimi: links, map links and links
 * holding both platformapi and startapp go to other handlers and are not loaded. Every other
 * address is noted in pendingUrl and loaded normally. The page callbacks skip the three
 * intercepted prefixes, let network images load again when a page finishes, and replace a failed
 * page with the error text.
 */
package com.iss.yimi.activity.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iss.yimi.activity.msg.map.MapUtil;
import com.iss.yimi.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;

class LongArticleWebViewClient extends WebViewClient {
	final LongArticleDetailActivity activity;

	LongArticleWebViewClient(LongArticleDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.debug(activity.TAG, "setWebViewClient shouldOverrideUrlLoading url:" + url);
		// A missing dialer is ignored, and the link is still consumed.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			return true;
		} else if (url.startsWith("yimi:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(intent);
			return true;
		} else if (url.startsWith("http://openmap")) {
			LogUtil.debug(activity.TAG, "setWebViewClient shouldOverrideUrlLoading http://openmap");
			MobclickAgent.onEvent(activity, "work_notification_map");
			TCAgent.onEvent(activity, "work_notification_map");
			String[] strs = url.split("&");
			// Coordinates that are absent or cannot be parsed stay 0.
			double lon = 0;
			double lat = 0;
			String describle = "";
			for(int i=0;i<strs.length;i++){
				if(strs[i].indexOf("lon=")!=-1){
					try {
						lon = Double.parseDouble(strs[i].substring(strs[i].indexOf("lon=")+4));
					} catch (NumberFormatException e) {
					}
				}else if(strs[i].indexOf("lat=")!=-1){
					try {
						lat = Double.parseDouble(strs[i].substring(strs[i].indexOf("lat=")+4));
					} catch (NumberFormatException e) {
					}
				}else if(strs[i].indexOf("describle=")!=-1){
					// The description is URL-decoded with the platform default charset.
					describle = URLDecoder.decode(strs[i].substring(strs[i].indexOf("describle=")+10));
				}
			}
			MapUtil.openMap(activity, lon, lat, describle);
			return true;
		} else {
			// URLs holding both platformapi and startapp go to openSchemeUrl and are not loaded.
			if (url.contains("platformapi")
					&& url.contains("startapp")) {
				activity.openSchemeUrl(url);
				return true;
			}

			// Ordinary addresses are recorded on the activity, and the default handling then lets
			// the web view load them itself.
			activity.pendingUrl = url;
			return super.shouldOverrideUrlLoading(view, url);
		}


	}


	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith("tel:")
				|| url.startsWith("yimi:")
				|| url.startsWith("http://openmap")) {
			return;
		}
		super.onPageStarted(view, url, favicon);
		LogUtil.debug(activity.TAG, "setWebViewClient onPageStarted url:" + url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		if (url.startsWith("tel:") || url.startsWith("yimi:") || url.startsWith("http://openmap")) {

		} else {
			LogUtil.debug(activity.TAG, "setWebViewClient onPageFinished url:" + url);
			// Network images are allowed again once a page finishes.
			activity.webView.getSettings().setBlockNetworkImage(false);

			super.onPageFinished(view, url);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
		if (failingUrl.startsWith("tel:") || failingUrl.startsWith("yimi:") || failingUrl.startsWith("http://openmap")) {

		} else {
			try {
				LogUtil.debug(activity.TAG,
						"setWebViewClient onReceivedError errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
				// The failing page is stopped and cleared, then the error description is shown as
				// the page's HTML. Any exception raised in these steps is caught and dropped.
				view.stopLoading();
				view.clearView();
				view.loadDataWithBaseURL(null, description, "text/html",
						"UTF-8", null);

			} catch (Exception e) {
			}

		}
	}
}
