/*
 * Praise toggle for a talk, gated by the login-and-profile check. With no praise it calls
 * refreshTalk; otherwise it calls cancelPraise.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class TalkPraiseToggleListener implements View.OnClickListener
{
    final MicunTalkDetailActivity talkActivity;
    final TalkItem talkItem;

    TalkPraiseToggleListener(MicunTalkDetailActivity activity, TalkItem talkItem1)
    {
        talkActivity = activity;
        talkItem = talkItem1;
    }

    public void onClick(View view)
    {
        // Builds the replay callback around this click's view. A failed check ends the click
        // without touching the talk.
        if(!talkActivity.checkLoginWithProfile(new TalkPraiseClickCallback(this, view)))
            return;
        if(talkItem.getPraise() == null)
            talkActivity.refreshTalk(talkItem);
        else
            talkActivity.cancelPraise(talkItem);
    }
}
