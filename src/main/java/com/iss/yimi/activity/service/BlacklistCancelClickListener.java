/*
 * Click listener for the cancel button of the blacklist confirmation dialog; it holds the listener
 * that opened that dialog.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class BlacklistCancelClickListener implements View.OnClickListener {
    final QABlueBlacklistClickListener owner;

    BlacklistCancelClickListener(QABlueBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
