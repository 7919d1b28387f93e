package com.iss.yimi;

import android.view.View;

import org.json.JSONObject;

class AdSkipClickListener implements View.OnClickListener {
    final IndexActivity activity;
    final JSONObject itemJson;

    AdSkipClickListener(IndexActivity indexActivity, JSONObject jSONObject) {
        this.activity = indexActivity;
        this.itemJson = jSONObject;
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
        IndexActivity indexActivity = this.activity;
        String optString = this.itemJson.optString("pid");
        int i = this.activity.totalDuration - this.activity.countdown;
        indexActivity.reportAdStatistics(optString, "0", "1", i);

        this.activity.checkFinishSplash();
    }
}
