/*
 * Retry action for commenting on a talk. It passes itself to both checks and, only when both
 * return true, calls onContentClick on commentView with the owner's talk and no comment.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;

/**
 * 重试操作
 */
class MicunTalkRetryCallback implements CommentAction {

    final MicunTalkSendClickListener owner;

    MicunTalkRetryCallback(MicunTalkSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (this.owner.activity.checkLoginWithProfile(this)) {
            if (this.owner.activity.checkCommentLogin(this)) {
                this.owner.activity.onContentClick(this.owner.activity.commentView,
                        this.owner.talk,
                        null, 0, 1);
            }
        }
    }

}
