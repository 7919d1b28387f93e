/*
 * Forwards a finished comment-send operation to the PlazaActivityV6 handler as message 10000, with
 * the operation as its object, so the result is handled on that handler.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

/**
 * 评论发送回调
 */
class CommentSendCallback implements CommentSend.ICommentSendCallBack {
    final PlazaActivityV6 activity;

    CommentSendCallback(PlazaActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void doBack(BaseOperate operate) {
        activity.getHandler().sendMessage(
                activity.getHandler().obtainMessage(
                        10000, operate));
    }
}
