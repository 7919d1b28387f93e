/*
 * Handles file downloads started from the web page. Where the system download manager is
 * supported, it queues the URL for mobile or Wi-Fi networks, titled with the file name from the
 * content disposition when one is present. Otherwise it hands the URL to any app that can view it.
 */
package com.iss.yimi;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.LogUtil;

class WebDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onDownloadStart(String url, String userAgent, String disposition, String mimetype,
            long length) {
        LogUtil.warn(activity.tag, "setDownloadListener onDownloadStart");
        Uri uri = Uri.parse(url);
        boolean supported = DeviceUtil.isDownloadManagerSupported();
        if (supported) {
            DownloadManager manager = (DownloadManager)
                    activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // The title is everything after filename=. For example, attachment;
            // filename=report.pdf gives the title report.pdf.
            if (disposition.indexOf("filename=") >= 0) {
                request.setTitle(
                        disposition.substring(disposition.indexOf("filename=") + 9));
            }

            manager.enqueue(request);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
