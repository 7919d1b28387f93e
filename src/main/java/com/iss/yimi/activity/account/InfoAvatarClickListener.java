/*
 * Click listener for FirstUpdateInfoActivity whose onClick body is empty, so a click on its view
 * has no effect.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class InfoAvatarClickListener implements View.OnClickListener {
    final FirstUpdateInfoActivity activity;

    InfoAvatarClickListener(FirstUpdateInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

    }
}
