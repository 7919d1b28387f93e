/*
 * Click listener for FirstUpdateInfoActivity with an empty onClick, so clicking its view changes
 * nothing.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class InfoBirthdayClickListener implements View.OnClickListener {
    final FirstUpdateInfoActivity activity;

    InfoBirthdayClickListener(FirstUpdateInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
