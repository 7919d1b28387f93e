/*
 * Cancel action for the block-user dialog opened by BlueQuestionBlacklistClickListener; its
 * onClick takes no action.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

class BlacklistCancelClickListener implements View.OnClickListener {

    final BlueQuestionBlacklistClickListener owner;

    BlacklistCancelClickListener(BlueQuestionBlacklistClickListener clickListener) {
        this.owner = clickListener;
    }


    @Override
    public void onClick(View v) {
    }
}
