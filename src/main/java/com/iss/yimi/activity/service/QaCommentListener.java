package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.view.MicunCommentView;

/**
 * Handles taps on an account in a Q&A comment view. If the login and profile check fails, it hands
 * over a QaCommentCallback to replay the tap later and stops; otherwise it forwards the tap
 * directly.
 */
class QaCommentListener implements MicunCommentView.OnAccountClickListener {
    final QADetailActivity activity;

    QaCommentListener(QADetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountClick(String account, String replyID) {
        if (!this.activity.checkLoginAndProfile(new QaCommentCallback(this, account, replyID))) {
            return;
        }
        this.activity.onAccountClick(account, replyID);
    }
}
