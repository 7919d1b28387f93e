/*
 * Click handler that passes the first entry of the talk's video list to onVideoClick. The list
 * must be non-null and non-empty when the click arrives.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class TalkVideoClickListener implements View.OnClickListener {
    final MicunTalkDetailActivity talkActivity;
    final TalkItem talkItem;

    TalkVideoClickListener(MicunTalkDetailActivity activity, TalkItem talkItem1) {
        talkActivity = activity;
        talkItem = talkItem1;
    }

    public void onClick(View view) {
        talkActivity.onVideoClick(talkItem.getVideo_list().get(0));
    }
}
