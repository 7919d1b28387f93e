/*
 * Click listener for FirstUpdateBaseInfoActivity whose onClick is empty, so clicks on its view do
 * nothing.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class BaseInfoNoopClickListener implements View.OnClickListener {
    final FirstUpdateBaseInfoActivity activity;

    BaseInfoNoopClickListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
