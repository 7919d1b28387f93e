/*
 * Cancel-button handler for the block confirmation dialog on the talk detail screen; its onClick
 * does nothing.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TalkDetailBlacklistClickListener owner;

    NoOpClickListener(TalkDetailBlacklistClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
