/*
 * Deferred action for a tapped comment: after both login checks pass, it branches on who wrote the
 * comment.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction;
import com.iss.yimi.util.UserManager;

class MicunTalkFollowCallback implements CommentAction {

    final CommentItemClickListener owner;
    final com.iss.yimi.activity.service.model.TalkComment account;

    MicunTalkFollowCallback(CommentItemClickListener owner, com.iss.yimi.activity.service.model.TalkComment account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void execute() {
        // It passes itself to each check and stops at the first one that returns false.
        if (this.owner.activity.checkLoginWithProfile(this)) {
            if (this.owner.activity.checkCommentLogin(this)) {
                // For the current user's own comment, it opens the comment menu anchored on
                // avatarView. For anyone else's, it calls onContentClick with that comment, unlike
                // the talk-level calls, which pass null.
                if (UserManager.getInstance().isCurrentAccount(
                        this.account.getAccount())) {
                    this.owner.activity.showCommentMenu(
                            this.owner.activity.avatarView,
                            this.owner.talkItem, account);
                } else {
                    this.owner.activity.onContentClick(
                            this.owner.activity.commentView,
                            this.owner.talkItem,
                            account, 0,
                            1);
                }
            }
        }
    }
}
