/*
 * Deferred action for the Q&A send button, run again after a login, profile or verification step.
 * It re-checks both conditions and passes itself along, so it can be retried once more.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.util.UserManager;

class QaPermissionCallback implements MicunListAdapter.CommentAction {
    final QaSendClickListener owner;

    QaPermissionCallback(QaSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (this.owner.activity.checkLoginAndProfile(this)
                && this.owner.activity.checkVerified(this)) {
            // When the talk belongs to the current user, best-answer selection is enabled and the
            // talk reloaded instead of opening comment input.
            if (UserManager.getInstance().isCurrentAccount(this.owner.activity.talkModel.getAccount())) {
                this.owner.activity.adapter.setSetBestEnabled(true);
                this.owner.activity.reloadTalk();
                return;
            }
            QADetailActivity qaActivity = this.owner.activity;
            qaActivity.onContentClick(qaActivity.commentCountView, this.owner.info, null, 0, 2);
        }
    }
}
