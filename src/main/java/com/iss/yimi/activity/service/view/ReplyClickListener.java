/*
 * Click handler for preview rows, forwarding its comment to the owning view's item listener when
 * one is set, with the same effect as the expanded rows' handler.
 */
package com.iss.yimi.activity.service.view;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class ReplyClickListener implements android.view.View.OnClickListener {

    final MicunCommentView owner;
    final TalkComment comment;

    ReplyClickListener(MicunCommentView view, TalkComment comment) {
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
