/*
 * Click listener created with a SendCodeCallback; its onClick is empty, so clicking does nothing.
 */
package com.iss.yimi.activity.account;

import android.view.View;

class VerifyNoopClickListener implements View.OnClickListener {
    final SendCodeCallback activity;

    VerifyNoopClickListener(SendCodeCallback activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
