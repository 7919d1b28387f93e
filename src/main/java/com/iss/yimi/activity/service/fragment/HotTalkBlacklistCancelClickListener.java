/*
 * Cancel action for the block-user dialog opened by BlockUserClickListener; its onClick takes no
 * action.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

class HotTalkBlacklistCancelClickListener implements View.OnClickListener {
    final BlockUserClickListener owner;

    HotTalkBlacklistCancelClickListener(BlockUserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
