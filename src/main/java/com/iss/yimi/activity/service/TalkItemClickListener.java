package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Click handler holding the GiveUpListener it serves.
 */
class TalkItemClickListener implements View.OnClickListener {

    final GiveUpListener host;

    TalkItemClickListener(GiveUpListener micunTalksListActivity) {
        this.host = micunTalksListActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
