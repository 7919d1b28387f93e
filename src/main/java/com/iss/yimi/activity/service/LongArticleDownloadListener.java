/*
 * Handles downloads started from the long-article web view. Where the system download manager is
 * available, the file is queued there for mobile or Wi-Fi networks. Otherwise the URL goes to any
 * app that can view it.
 */
package com.iss.yimi.activity.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.LogUtil;

class LongArticleDownloadListener implements DownloadListener {

	final LongArticleDetailActivity activity;

	LongArticleDownloadListener(LongArticleDetailActivity activity){
		this.activity=activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		LogUtil.debug(activity.TAG, "setDownloadListener onDownloadStart");
		Uri uri = Uri.parse(url);
		if (DeviceUtil.hasDownloadManager()) {
			DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			// The title is everything after "filename=", quotes included; for "attachment;
			// filename=a.pdf" the title is "a.pdf". Without that marker no title is set.
			if (contentDisposition.indexOf("filename=") >= 0) {
				request.setTitle(contentDisposition.substring(contentDisposition.indexOf("filename=") + 9));
			}
			dm.enqueue(request);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			activity.startActivity(intent);
		}
	}

}
