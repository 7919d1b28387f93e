/*
 * Completes a praise request. It puts the comment in a bundle, adds an error message on failure
 * and posts the bundle as message 10000 to the adapter's handler. It does not change the comment's
 * praise status or count.
 */
package com.iss.yimi.activity.service.adapter;

import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.request.ResultRequest;
import com.iss.yimi.response.BaseOperate;

class CommentPraiseCallback implements BaseOperate.OperateCallback {
    final CommentListAdapter        adapter;
    final ResultRequest            request;
    final TalkComment              comment;

    CommentPraiseCallback(CommentListAdapter adapter, ResultRequest request, TalkComment comment) {
        this.adapter = adapter;
        this.request = request;
        this.comment = comment;
    }

    @Override
    public void doingCallBack() {
        if (this.request != null) {
            Bundle data = new Bundle();
            // The server error is used when present; otherwise a fixed fallback message is used.
            if (!this.request.isSuccess()) {
                data.putString(
                        "error",
                        this.request.getError() != null ? this.request.getError()
                                : "赞失败");
            }
            // On success the bundle holds only the comment; on failure it also holds "error".
            data.putSerializable("comment", this.comment);
            this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(
                    10000, data));
        }
    }
}
