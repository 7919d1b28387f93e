/*
 * Forwards every comment-send result, whether success, failure or null, to the QA activity's
 * Handler as message 10000. Interpreting the result is left to the Handler.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class QABlueCommentCallback implements CommentSend.ICommentSendCallBack {

    final QABlueActivity activity;

    QABlueCommentCallback(QABlueActivity activity) {
        this.activity = activity;
    }

    /**
     * 通知显示发送结果
     */
    @Override
    public void doBack(BaseOperate callback) {
        this.activity.getHandler().sendMessage(
                this.activity.getHandler().obtainMessage(
                        10000, callback));
    }

}
