/*
 * Click listener whose only action is to open the activity's sex selection dialog through
 * showSexDialog.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class BaseInfoSubmitClickListener implements View.OnClickListener {
    final FirstUpdateBaseInfoActivity activity;

    BaseInfoSubmitClickListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showSexDialog();
    }
}
