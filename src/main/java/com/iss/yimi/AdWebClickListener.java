/*
 * Handles a tap on the ad itself. It sets resumeNavigate and stops both ad timers, then reports a
 * click with the seconds watched. Finally it opens the ad's URL with its title in WebViewActivity
 * and passes the ad's pid to reportAutoId.
 */
package com.iss.yimi;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.WebViewActivity;

import org.json.JSONObject;

class AdWebClickListener implements View.OnClickListener {
    final IndexActivity activity;
    final String title;
    final String url;
    final JSONObject itemJson;

    AdWebClickListener(IndexActivity activity, JSONObject itemJson, String title, String url) {
        this.activity = activity;
        this.itemJson = itemJson;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        this.activity.resumeNavigate = true;
        if (this.activity.timer != null) {
            this.activity.timer.cancel();
            this.activity.timer = null;
        }

        if (this.activity.videoTimer != null) {
            this.activity.videoTimer.cancel();
            this.activity.videoTimer = null;
        }

        // The flag pair here is the reverse of the skip listener's, "1" then "0". The watched time
        // uses the same totalDuration minus countdown, e.g. 15 - 9 = 6.
        this.activity.reportAdStatistics(this.itemJson.optString("pid"), "1", "0", this.activity.totalDuration - this.activity.countdown);

        // launchReady is set before the web page starts, as on the skip path.
        IndexActivity.launchReady = true;
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, this.title);
        intent.putExtra(WebViewActivity.EXTRA_URL, this.url);
        this.activity.startActivity(intent);
        this.activity.reportAutoId(this.itemJson.optString("pid"));
    }
}
