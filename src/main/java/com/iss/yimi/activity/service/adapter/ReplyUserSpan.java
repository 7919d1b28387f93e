/*
 * Click span over the replied-to user's name that passes the comment's reply account and that name
 * to the adapter's account listener, if set.
 */
package com.iss.yimi.activity.service.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class ReplyUserSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final TalkComment comment;
    final String replyUser;

    ReplyUserSpan(CommentAdapter adapter, TalkComment comment, String replyUser) {
        this.adapter = adapter;
        this.comment = comment;
        this.replyUser = replyUser;
    }

    @Override
    public void onClick(View view) {
        if (adapter.accountClickListener != null) {
            adapter.accountClickListener.onAccountClick(comment.getReply_account(), replyUser);
        }
    }

    /**
     * With no super call, the orange colour span stays visible and the underline is removed.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
