package com.iss.yimi.activity.mine;

import android.view.View;

/**
 * Click listener whose onClick ignores the click; it only holds the about activity.
 */
class AboutNoopClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutNoopClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
