package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class TalkDetailInfoClickListener implements View.OnClickListener {
    final MicunTalkDetailActivity talkActivity;

    TalkDetailInfoClickListener(MicunTalkDetailActivity activity) {
        talkActivity = activity;
    }

    public void onClick(View view) {
        TalkItem talkitem = talkActivity.talkModel;
        // While talkModel is null the click does nothing; otherwise the current talk is passed to
        // onTalkMore.
        if (talkitem != null) {
            talkActivity.onTalkMore(talkitem);
        }
    }
}
