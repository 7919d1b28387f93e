/*
 * Each click empties both the name and the mobile input fields of TuijianUserActivity.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class TuijianUserClearClickListener implements View.OnClickListener {

    final TuijianUserActivity activity;

    TuijianUserClearClickListener(TuijianUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameInput.setText("");
        activity.mobileInput.setText("");
    }

}
