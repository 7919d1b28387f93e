/*
 * Handles a tap on the splash ad by stopping the ad's video player and countdown on IndexActivity,
 * reporting the click, marking launch ready and opening the ad URL in WebViewActivity with the
 * given title.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.WebViewActivity;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {
    final IndexActivity activity;
    final JSONObject json;
    final String title;
    final String url;

    AdClickListener(IndexActivity activity, JSONObject json, String title, String url) {
        this.activity = activity;
        this.json = json;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.resumeNavigate = true;

        if (activity.player != null) {
            activity.player.release();
            activity.player = null;
        }
        // Nulling videoTimer also stops countdown ticks that are already posted, since
        // SkipCountdownRunnable only decrements while the timer is set.
        if (activity.videoTimer != null) {
            activity.videoTimer.cancel();
            activity.videoTimer = null;
        }

        // Elapsed time is totalDuration minus what is left on the countdown, e.g. a total of 5
        // with 3 left reports 2.
        IndexActivity.handleAdAction(activity, json.optString("pid"), "1", "0", activity.totalDuration - activity.countdown);
        IndexActivity.launchReady = true;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        activity.startActivity(intent);
        activity.reportAutoId(json.optString("pid"));
    }
}
