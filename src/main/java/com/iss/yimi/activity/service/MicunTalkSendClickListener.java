/*
 * Handles a talk's comment button. It builds a MicunTalkRetryCallback, runs the profile and
 * comment login checks with it, and opens the comment input only when both return true.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

class MicunTalkSendClickListener implements View.OnClickListener {

    final com.iss.yimi.activity.service.model.TalkItem talk;

    final MicunTalkDetailActivity activity;

    MicunTalkSendClickListener(
            MicunTalkDetailActivity activity,
            com.iss.yimi.activity.service.model.TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {
        CommentAction script = new MicunTalkRetryCallback(this);

        if (!this.activity.checkLoginWithProfile(script)) {
            return;
        }
        if (!this.activity.checkCommentLogin(script)) {
            return;
        }

        // This call matches the retry action's, so a direct click and a resumed retry end in the
        // same place.
        this.activity.onContentClick(this.activity.commentView, this.talk, null,
                0, 1);

    }

}
