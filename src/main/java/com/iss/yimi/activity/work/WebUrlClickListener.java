/*
 * Opens the explanation page in WebViewActivity for a prize callback. The page title is the
 * keyword title followed by the description label.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;

class WebUrlClickListener implements View.OnClickListener {
    final String url;
    final HotWordsPrizeCallback activity;

    WebUrlClickListener(HotWordsPrizeCallback activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.activity.title +
                this.activity.activity.getString(R.string.v4_work_hot_description));
        // The base address ends in a slash, so one leading slash is dropped from the path. For
        // example, /a/b and a/b both give the base followed by a/b.
        StringBuilder builder = new StringBuilder("https://api.jobs.example:443/");
        if (this.url.startsWith("/")) {
            builder.append(this.url.substring(1));
        } else {
            builder.append(this.url);
        }
        bundle.putString("url", builder.toString());
        activity.activity.openActivityAndFinish(WebViewActivity.class, bundle, false);
    }
}
