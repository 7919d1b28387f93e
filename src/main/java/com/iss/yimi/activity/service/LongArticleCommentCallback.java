/*
 * Routes a comment-send result to the long-article activity's Handler. It sends message 10003 on
 * success and 10004 otherwise, then message 10103 carrying the talk item.
 */
package com.iss.yimi.activity.service;

import android.util.Log;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class LongArticleCommentCallback implements CommentSend.ICommentSendCallBack {
    final LongArticleDetailActivity activity;
    final TalkItem talk;

    LongArticleCommentCallback(LongArticleDetailActivity activity, TalkItem talk) {
        this.activity = activity;
        this.talk = talk;
    }

    @Override
    public void doBack(BaseOperate operate) {
        // A null operate counts as a failure, so 10004 is sent with a null object.
        if (operate != null && operate.isSuccess()) {
            Log.i("test", "test WHAT_ADD_COMMENT_SUCCESS");
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(
                            10003, operate));
        } else {
            Log.i("test", "test WHAT_ADD_COMMENT_FIELD");
            this.activity.getHandler().sendMessage(
                    this.activity.getHandler().obtainMessage(
                            10004, operate));
        }
        // Sent after either branch, so the Handler always gets two messages per result, with the
        // outcome first.
        this.activity.getHandler().sendMessage(
                this.activity.getHandler().obtainMessage(
                        10103, this.talk));
    }

}
