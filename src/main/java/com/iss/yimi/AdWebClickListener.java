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

    AdWebClickListener(IndexActivity activity, JSONObject jSONObject, String str, String str2) {
        this.activity = activity;
        this.itemJson = jSONObject;
        this.title = str;
        this.url = str2;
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

        IndexActivity indexActivity = this.activity;
        String optString = this.itemJson.optString("pid");
        int i = this.activity.totalDuration - this.activity.countdown;
        indexActivity.reportAdStatistics(optString, "1", "0", i);

        IndexActivity.launchReady = true;
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, this.title);
        intent.putExtra(WebViewActivity.EXTRA_URL, this.url);
        this.activity.startActivity(intent);
        this.activity.reportAutoId(this.itemJson.optString("pid"));
    }
}
