/*
 * Click listener that reloads the web view's current URL through the activity's loadPage method.
 */
package com.iss.yimi;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ReloadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage(activity.webView.getUrl());
    }
}
