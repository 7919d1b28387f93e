/*
 * Click span over a commenter's name that passes the comment's account and that displayed name to
 * the adapter's account listener, if one is set.
 */
package com.iss.yimi.activity.service.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentUserSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final TalkComment comment;
    final String userName;

    CommentUserSpan(CommentAdapter adapter, TalkComment comment, String userName) {
        this.adapter = adapter;
        this.comment = comment;
        this.userName = userName;
    }

    @Override
    public void onClick(View view) {
        if (adapter.accountClickListener != null) {
            adapter.accountClickListener.onAccountClick(comment.getAccount(), userName);
        }
    }

    /**
     * Skipping super keeps the orange ForegroundColorSpan colour in place of the link colour and
     * removes the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
