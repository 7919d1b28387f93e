/*
 * Handles downloads the WebView hands off. Where DeviceUtil reports support, the file is queued in
 * the system DownloadManager; otherwise the URL is opened in another app with a VIEW intent.
 */
package com.pelvano.common;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.iss.yimi.util.DeviceUtil;

class WebViewDownloadListener implements DownloadListener {
	final android.app.Activity activity;

	WebViewDownloadListener(final android.app.Activity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri;
        uri = Uri.parse(url);
        if (DeviceUtil.supportsDownloadManager()) {
            DownloadManager downloadmanager = (DownloadManager) activity.getSystemService("download");
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
            // Both mobile and Wi-Fi networks are allowed.
            request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_MOBILE | android.app.DownloadManager.Request.NETWORK_WIFI);
            // The title is all the text after the first "filename=". For example, "attachment;
            // filename=a.pdf" has the key at 12, so j is 21 and the title is "a.pdf"; without the
            // key, no title is set.
            if (contentDisposition.indexOf("filename=") >= 0) {
                int i = contentDisposition.indexOf("filename=");
                int j = i + 9;
                request.setTitle(contentDisposition.substring(j));
            }
            // The id that enqueue returns is not kept, so this listener does not follow the
            // download afterwards.
            downloadmanager.enqueue(request);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            // If no app can handle the VIEW intent, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(intent);
        }
    }
}
