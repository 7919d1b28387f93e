package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

/**
 * Deferred action that re-runs onAccountClick with the same two strings after login.
 */
class MicunTalkCommentRunnable implements CommentAction {

    /**
     * The fields text and subject receive the accountId and accountName from
     * MicunCommentSubmitListener.
     */
    final MicunCommentSubmitListener owner;
    final String text;
    final String subject;

    MicunTalkCommentRunnable(MicunCommentSubmitListener owner, String text, String subject) {
        this.owner = owner;
        this.text = text;
        this.subject = subject;
    }

    @Override
    public void execute() {
        this.owner.activity.onAccountClick(text, subject);
    }
}
