/*
 * Opens the talk author's account by passing talkModel's account and username to onAccountClick.
 * The talk is read at click time.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class QADetailAccountClickListener implements View.OnClickListener {
    final QADetailActivity detailActivity;

    QADetailAccountClickListener(QADetailActivity activity) {
        detailActivity = activity;
    }

    public void onClick(View view) {
        detailActivity.onAccountClick(detailActivity.talkModel.getAccount(),
            detailActivity.talkModel.getUsername());
    }
}
