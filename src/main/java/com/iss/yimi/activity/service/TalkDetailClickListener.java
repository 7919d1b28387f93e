/*
 * Handles a tap by passing the activity's talkModel to onTalkShare. The field is read at tap time,
 * so the share uses whichever talk is shown then.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

class TalkDetailClickListener implements OnClickListener {
    final MicunTalkDetailActivity activity;

    TalkDetailClickListener(MicunTalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTalkShare(activity.talkModel);
    }
}
