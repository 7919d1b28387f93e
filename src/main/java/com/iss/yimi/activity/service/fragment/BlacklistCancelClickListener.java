package com.iss.yimi.activity.service.fragment;

import android.view.View;

class BlacklistCancelClickListener implements View.OnClickListener {

    final BlacklistClickListener2 owner;

    BlacklistCancelClickListener(BlacklistClickListener2 blacklistClickListener2) {
        this.owner = blacklistClickListener2;
    }


    /**
     * Cancel leaves the stored blacklist and the list unchanged.
     */
    @Override
    public void onClick(View v) {
    }
}
