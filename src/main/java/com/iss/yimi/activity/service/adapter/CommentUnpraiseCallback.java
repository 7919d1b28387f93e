/*
 * Completes an unpraise request. On success it clears the praise status and lowers the count,
 * never below zero. It then posts message 10001 with the request to the adapter's handler, whether
 * the request succeeded or not.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.request.StatusRequest;
import com.iss.yimi.response.BaseOperate;

class CommentUnpraiseCallback implements BaseOperate.OperateCallback {
    final CommentListAdapter        adapter;
    final StatusRequest            request;
    final TalkComment              comment;

    CommentUnpraiseCallback(CommentListAdapter adapter, StatusRequest request, TalkComment comment) {
        this.adapter = adapter;
        this.request = request;
        this.comment = comment;
    }

    @Override
    public void doingCallBack() {
        if (this.request != null) {

            if (this.request.isSuccess()) {
                this.comment.setPraise_status(0);
                int size = 0;
                // A null count fails on unboxing and is caught, leaving size at 0.
                try {
                    size = this.comment.getPraise_count();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Examples: 3 becomes 2, 0 becomes -1 and is clamped to 0, and a null count also
                // ends as 0.
                size--;
                size = size < 0 ? 0 : size;
                this.comment.setPraise_count(size);
            }

            // The request itself is the message object, so its success and error can be read
            // later.
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(
                    10001, this.request));
        }
    }
}
