/*
 * Handles a tap on the ad's skip control. It marks the launch as ready, cancels and clears both ad
 * timers, reports the skip with the seconds watched, and then asks the activity to finish the
 * splash.
 */
package com.iss.yimi;

import android.view.View;

import org.json.JSONObject;

class AdSkipClickListener implements View.OnClickListener {
    final IndexActivity activity;
    final JSONObject itemJson;

    AdSkipClickListener(IndexActivity activity, JSONObject itemJson) {
        this.activity = activity;
        this.itemJson = itemJson;
    }

    @Override
    public void onClick(View v) {
        IndexActivity.launchReady = true;
        if (this.activity.timer != null) {
            this.activity.timer.cancel();
            this.activity.timer = null;
        }

        if (this.activity.videoTimer != null) {
            this.activity.videoTimer.cancel();
            this.activity.videoTimer = null;
        }
        // Seconds watched is totalDuration minus countdown, so 15 - 11 = 4. The timers are stopped
        // first, so countdown can no longer change while it is read.
        this.activity.reportAdStatistics(this.itemJson.optString("pid"), "0", "1", this.activity.totalDuration - this.activity.countdown);

        this.activity.checkFinishSplash();
    }
}
