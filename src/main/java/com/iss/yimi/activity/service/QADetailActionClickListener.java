/*
 * Hands the activity's current talkModel to onTalkShare when the view is clicked.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class QADetailActionClickListener implements View.OnClickListener {
    final QADetailActivity detailActivity;

    QADetailActionClickListener(QADetailActivity activity) {
        detailActivity = activity;
    }

    public void onClick(View view) {
        detailActivity.onTalkShare(detailActivity.talkModel);
    }
}
