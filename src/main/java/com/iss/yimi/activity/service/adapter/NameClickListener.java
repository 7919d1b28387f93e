/*
 * Forwards a tap on a comment's name to the adapter's item listener with the comment's account and
 * user name.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class NameClickListener implements View.OnClickListener {
    final CommentListAdapter       adapter;
    final TalkComment              comment;

    NameClickListener(CommentListAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // While no item listener is set, the tap is ignored.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onAccountClick(this.comment.getAccount(),
                    this.comment.getComment_user());
        }
    }
}
