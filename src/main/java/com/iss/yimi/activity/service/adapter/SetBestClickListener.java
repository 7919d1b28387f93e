/*
 * Forwards a tap on the set-best button to the adapter's setBestAnswer for this comment.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class SetBestClickListener implements View.OnClickListener {
    final CommentListAdapter       adapter;
    final TalkComment              comment;

    SetBestClickListener(CommentListAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // No login check happens here; setBestAnswer sends the request directly.
        this.adapter.setBestAnswer(this.comment);
    }
}
