/*
 * Turns a commenter's name inside a comment's text into a tap target that reports the comment's
 * account and the shown name to the owning view's account listener, and draws the name without an
 * underline.
 */
package com.iss.yimi.activity.service.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class AccountClickSpan extends ClickableSpan {

    final MicunCommentView owner;
    final TalkComment comment;
    final String userName;

    AccountClickSpan(MicunCommentView view, TalkComment comment, String userName) {
        owner = view;
        this.comment = comment;
        this.userName = userName;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after the text was built still receives the
        // tap.
        if (owner.accountClickListener != null) {
            owner.accountClickListener.onAccountClick(comment.getAccount(), userName);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);// 去除下划线
    }

}
