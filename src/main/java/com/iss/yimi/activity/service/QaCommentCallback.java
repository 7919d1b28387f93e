/*
 * Deferred action handed to the login check on the Q&A detail screen. When run, it replays
 * onAccountClick with the two strings saved at construction, which QaCommentListener fills with
 * the account and reply id.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class QaCommentCallback implements MicunListAdapter.CommentAction {
    final QaCommentListener owner;
    final String title;
    final String content;

    QaCommentCallback(QaCommentListener owner, String title, String content) {
        this.owner = owner;
        this.title = title;
        this.content = content;
    }

    @Override
    public void execute() {
        this.owner.activity.onAccountClick(this.title, this.content);
    }
}
