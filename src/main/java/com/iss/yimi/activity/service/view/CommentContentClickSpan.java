/*
 * Span over a comment's body text; a tap forwards the comment to the owning view's item listener,
 * the same target as a row tap, and the default link underline is removed.
 */
package com.iss.yimi.activity.service.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentContentClickSpan extends ClickableSpan {

    final MicunCommentView owner;
    final TalkComment comment;

    CommentContentClickSpan(MicunCommentView view, TalkComment comment) {
        owner = view;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while no item listener is set.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(comment);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);// 去除下划线
    }

}
