/*
 * Makes the parsed content text of a comment row clickable, reporting the tapped comment to the
 * adapter's item click listener.
 */
package com.iss.yimi.activity.service.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentNameSpan extends ClickableSpan {
    final CommentListAdapter       adapter;
    final TalkComment             comment;

    CommentNameSpan(CommentListAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View tv) {
        // While no listener is set, the tap does nothing.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.comment);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so neither the underline nor the link colour is applied, and the
        // content looks like plain text.
        ds.setUnderlineText(false);
    }
}
