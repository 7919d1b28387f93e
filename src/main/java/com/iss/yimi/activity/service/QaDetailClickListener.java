/*
 * Click handler on the Q&A detail screen that reports the current talk. It does nothing while
 * talkModel is still null.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class QaDetailClickListener implements View.OnClickListener {
    final QADetailActivity activity;

    QaDetailClickListener(QADetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.talkModel != null) {
            this.activity.reportTalk();
        }
    }
}
