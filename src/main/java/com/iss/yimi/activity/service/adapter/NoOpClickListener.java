/*
 * Click listener that takes no action when its view is clicked.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final MicunListAdapter adapter;

    NoOpClickListener(MicunListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
