/*
 * Row click handler that forwards the comment it was built with to the owning comment view's item
 * listener, and does nothing while no listener is set.
 */
package com.iss.yimi.activity.service.view;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentClickListener implements android.view.View.OnClickListener {

    final MicunCommentView owner;
    final TalkComment comment;

    CommentClickListener(MicunCommentView view, TalkComment comment) {
        owner = view;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(comment);
        }
    }

}
