/*
 * Click span over a comment body; a click reports the clicked comment to the adapter's item
 * listener.
 */
package com.iss.yimi.activity.service.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iss.yimi.activity.service.model.TalkComment;

class CommentClickSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final TalkComment comment;

    CommentClickSpan(CommentAdapter adapter, TalkComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(comment);
        }
    }

    /**
     * Not calling super skips the default link colour, so the text keeps colours from other spans
     * and loses only the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
