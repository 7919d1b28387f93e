package com.iss.yimi.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started from the lottery page goes to an app that can open its URL.
 */
class LotteryDetailDownloadListener implements DownloadListener {
    final LotteryDetailActivityV7 activity;

    LotteryDetailDownloadListener(LotteryDetailActivityV7 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
