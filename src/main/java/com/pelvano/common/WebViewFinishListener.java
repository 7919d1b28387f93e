/*
 * Click listener that closes the web view activity at once, with no page handler call and no
 * history navigation.
 */
package com.pelvano.common;

import android.view.View;

class WebViewFinishListener implements android.view.View.OnClickListener {
	final WebViewActivity activity;

	WebViewFinishListener(final WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
