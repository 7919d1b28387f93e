/*
 * Click listener for FirstUpdateInfoActivity whose onClick is empty, so clicks do nothing.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class InfoNoopClickListener implements View.OnClickListener {
    final FirstUpdateInfoActivity activity;

    InfoNoopClickListener(FirstUpdateInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
