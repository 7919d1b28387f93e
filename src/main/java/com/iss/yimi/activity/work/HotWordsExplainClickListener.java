/*
 * Opens the explanation page for the current hot word in a web view. The title is the word's title
 * followed by a fixed description string, and the address joins a fixed base URL with the
 * "explain_api" path from the activity's extras.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.WebViewActivity;

class HotWordsExplainClickListener implements View.OnClickListener {
    final HotWordsActivity activity;

    HotWordsExplainClickListener(HotWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.extras.getString("title") + activity.getString(R.string.v4_work_hot_description));
        StringBuilder sb = new StringBuilder("https://api.example:443/");
        // The base already ends in "/", so a leading slash on the path is removed: "/help/x"
        // becomes "help/x", which avoids a double slash.
        if (activity.extras.getString("explain_api").startsWith("/")) {
            sb.append(activity.extras.getString("explain_api").substring(1));
        } else {
            sb.append(activity.extras.getString("explain_api"));
        }
        bundle.putString("url", sb.toString());
        activity.openActivityAndFinish(WebViewActivity.class, bundle, false);
    }
}
