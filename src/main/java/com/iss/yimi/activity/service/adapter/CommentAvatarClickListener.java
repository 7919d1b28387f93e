/*
 * Forwards a tap on a comment avatar to the adapter's item listener, passing the comment's account
 * and user name.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentListAdapter       adapter;
    final TalkComment              comment;

    CommentAvatarClickListener(CommentListAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // With no item listener set, the tap is ignored.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onAccountClick(this.comment.getAccount(),
                    this.comment.getComment_user());
        }
    }
}
