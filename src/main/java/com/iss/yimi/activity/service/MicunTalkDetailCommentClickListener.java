/*
 * Opens the comment input for a talk after two checks, each given a TalkDetailPerformCallback as
 * the action to resume with.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

class MicunTalkDetailCommentClickListener implements View.OnClickListener {

    final com.iss.yimi.activity.service.model.TalkItem talk;

    final MicunTalkDetailActivity activity;

    MicunTalkDetailCommentClickListener(
            MicunTalkDetailActivity activity,
            com.iss.yimi.activity.service.model.TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        CommentAction script = new TalkDetailPerformCallback(this);

        // Either check returning false ends the click, so onContentClick is reached only when both
        // pass. It is called with no comment object.
        if (!this.activity.checkLoginWithProfile(script)) {
            return;
        }
        if (!this.activity.checkCommentLogin(script)) {
            return;
        }

        this.activity.onContentClick(this.activity.commentView, this.talk, null,
                0, 1);

    }

}
