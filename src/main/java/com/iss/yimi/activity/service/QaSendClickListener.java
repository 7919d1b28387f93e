/*
 * Send-button handler on the Q&A detail screen. It opens comment input for its talk item once the
 * user passes the login, profile and verification checks.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkItem;

class QaSendClickListener implements View.OnClickListener {
    final QADetailActivity activity;
    final TalkItem info;

    QaSendClickListener(QADetailActivity activity, TalkItem info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MicunListAdapter.CommentAction callback = new QaPermissionCallback(this);
        // checkVerified runs only when the login check passes. If either check fails,
        // QaPermissionCallback is handed over for a later retry, and unlike that callback this
        // direct path does not test for the user's own talk.
        if (this.activity.checkLoginAndProfile(callback) && this.activity.checkVerified(callback)) {
            QADetailActivity qaActivity = this.activity;
            qaActivity.onContentClick(qaActivity.commentCountView, this.info, null, 0, 2);
        }
    }
}
