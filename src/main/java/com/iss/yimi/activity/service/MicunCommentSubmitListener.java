package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.view.MicunCommentView;

/**
 * Tapping an account in a comment requires login only, not verification.
 */
class MicunCommentSubmitListener implements MicunCommentView.OnAccountClickListener {

    final MicunTalkDetailActivity activity;

    MicunCommentSubmitListener(MicunTalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountClick(String accountId, String accountName) {
        // If the user is not logged in, the deferred action later re-runs onAccountClick with the same
        // id and name.
        if (!this.activity.checkLoginWithProfile(
                new MicunTalkCommentRunnable(
                        this, accountId, accountName))) {
            return;
        }
        activity.onAccountClick(accountId, accountName);
    }
}
