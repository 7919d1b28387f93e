/*
 * Long-press handler for preview rows that hands its comment to the owning view's long-click
 * listener when one is set.
 */
package com.iss.yimi.activity.service.view;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class ReplyLongClickListener implements android.view.View.OnLongClickListener {

    final MicunCommentView owner;
    final TalkComment comment;

    ReplyLongClickListener(MicunCommentView view, TalkComment comment) {
        owner = view;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.itemLongClickListener != null) {
            owner.itemLongClickListener.onItemLongClick(comment);
        }
        // Returns true even without a listener, consuming the long press so no click follows.
        return true;
    }

}
