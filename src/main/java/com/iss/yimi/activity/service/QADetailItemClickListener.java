/*
 * Item click handler for QA comments. It opens the comment menu only for comments written by the
 * signed-in user.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.activity.service.model.TalkComment;

class QADetailItemClickListener implements AdapterView.OnItemClickListener {
    final QADetailActivity detailActivity;

    QADetailItemClickListener(QADetailActivity activity) {
        detailActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        LogUtil.i("test", "xListView onItemClick");
        // Takes the header count off the list position to index the adapter; with two headers,
        // position 2 is comment 0.
        final TalkComment item = detailActivity.adapter.getItem(position
                - detailActivity.listView.getHeaderViewsCount());

        // One callback carrying the tapped comment is given to both checks below.
        QAActionCallback callback = new QAActionCallback(this, item);

        // The checks run in order and stop at the first false: login and profile, then
        // verification, then whether the comment's account is the current one.
        if (detailActivity.checkLoginAndProfile(callback) && detailActivity.checkVerified(callback)
            && UserManager.getInstance().isCurrentAccount(item.getAccount())) {
            detailActivity.showCommentMenu(detailActivity.avatarView, detailActivity.talkModel, item);
        }
    }
}
