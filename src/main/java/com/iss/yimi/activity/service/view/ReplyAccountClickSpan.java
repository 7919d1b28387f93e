/*
 * Span over the replied-to user's name; a tap sends the comment's reply account and that name to
 * the owning view's account listener, the same callback the commenter's name uses, and the name is
 * drawn without an underline.
 */
package com.iss.yimi.activity.service.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class ReplyAccountClickSpan extends ClickableSpan {

    final MicunCommentView owner;
    final TalkComment comment;
    final String replyUserName;

    ReplyAccountClickSpan(MicunCommentView view, TalkComment comment, String replyUserName) {
        owner = view;
        this.comment = comment;
        this.replyUserName = replyUserName;
    }

    @Override
    public void onClick(View view) {
        if (owner.accountClickListener != null) {
            owner.accountClickListener.onAccountClick(comment.getReply_account(), replyUserName);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);// 去除下划线
    }

}
