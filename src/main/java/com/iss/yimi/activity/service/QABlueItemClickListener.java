/*
 * Item click handler for the QA talk list. It maps the tapped row to a TalkItem and passes it to
 * the activity's onTalkOpen.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

class QABlueItemClickListener implements AdapterView.OnItemClickListener {
    final QABlueActivity qaBlueActivity;

    QABlueItemClickListener(QABlueActivity activity) {
        qaBlueActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        try {
            // The list position minus the header count gives the adapter index. A tap on a header
            // row gives a negative index, and whatever that throws is caught below.
            TalkItem talkitem =
                    qaBlueActivity.adapter.getItem(position
                            - qaBlueActivity.listView.getHeaderViewsCount());
            qaBlueActivity.onTalkOpen(talkitem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
