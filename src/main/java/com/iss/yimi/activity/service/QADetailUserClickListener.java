/*
 * Click handler that calls onAccountClick with the current talk's account and username, read from
 * talkModel when the click arrives.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class QADetailUserClickListener implements View.OnClickListener {
    final QADetailActivity detailActivity;

    QADetailUserClickListener(QADetailActivity activity) {
        detailActivity = activity;
    }

    public void onClick(View view) {
        detailActivity.onAccountClick(detailActivity.talkModel.getAccount(),
            detailActivity.talkModel.getUsername());
    }
}
