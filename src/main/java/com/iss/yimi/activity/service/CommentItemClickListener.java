/*
 * Handles a tap on one comment in the talk detail. After both login checks pass, a comment written
 * by the current account opens the comment menu; any other comment opens the content action on the
 * comment view with that comment and arguments 0 and 1.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.util.UserManager;

class CommentItemClickListener implements MicunCommentView.OnItemClickListener {
    final MicunTalkDetailActivity activity;
    final TalkItem talkItem;

    CommentItemClickListener(MicunTalkDetailActivity activity, TalkItem talkItem) {
        this.activity = activity;
        this.talkItem = talkItem;
    }

    @Override
    public void onItemClick(TalkComment commentItem) {
        // The follow callback carries the tapped comment and is passed to both checks.
        MicunTalkFollowCallback callback = new MicunTalkFollowCallback(this, commentItem);
        if (activity.checkLoginWithProfile(callback) && activity.checkCommentLogin(callback)) {
            if (UserManager.getInstance().isCurrentAccount(commentItem.getAccount())) {
                activity.showCommentMenu(activity.avatarView, talkItem, commentItem);
            } else {
                activity.onContentClick(activity.commentView, talkItem, commentItem, 0, 1);
            }
        }
    }
}
