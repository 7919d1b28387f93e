/*
 * Handles a tap on a comment's praise count. It first checks login, then unpraises a comment
 * already praised or praises any other.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentPraiseClickListener implements View.OnClickListener {
    final CommentListAdapter       adapter;
    final TalkComment              comment;

    CommentPraiseClickListener(CommentListAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(final View view) {
        // If login or user info is missing, nothing is sent now. The callback keeps the view so
        // the click can be repeated later.
        if (this.adapter.checkLogin(new PerformClickCallback(this, view)))
            try {
            // Status 1 means praised; any other value, such as 0, leads to praise.
            if (this.comment.getPraise_status().intValue() == 1) {
                this.adapter.unpraise(this.comment);
            } else {
                this.adapter.praise(this.comment);
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
