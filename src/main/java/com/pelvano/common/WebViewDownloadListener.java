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
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        // s is the URL and s2 the content disposition.
        Uri uri;
        uri = Uri.parse(s);
        if (DeviceUtil.supportsDownloadManager()) {
            DownloadManager downloadmanager = (DownloadManager) activity.getSystemService("download");
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
            // 3 allows both mobile and Wi-Fi networks.
            request.setAllowedNetworkTypes(3);
            if (s2.indexOf("filename=") >= 0) {
                int i = s2.indexOf("filename=");
                // 9 is the length of "filename=". For example, 'attachment; filename="a.pdf"'
                // gives the title '"a.pdf"' with its quotes.
                int j = i + 9;
                request.setTitle(s2.substring(j));
            }
            downloadmanager.enqueue(request);
        } else {
            // Without DownloadManager support, the URL goes to whatever app handles VIEW.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
