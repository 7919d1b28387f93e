/*
 * View click listener that keeps the ReportResponseHandler passed at construction in a final field
 * for its lifetime.
 */
package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Click handler holding the ReportResponseHandler it serves.
 */
class TalkItemClickListener implements View.OnClickListener {

    final ReportResponseHandler host;

    TalkItemClickListener(ReportResponseHandler micunTalksListActivity) {
        this.host = micunTalksListActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
