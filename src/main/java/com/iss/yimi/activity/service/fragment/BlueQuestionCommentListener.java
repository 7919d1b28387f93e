/*
 * Forwards the result of sending a comment to BlueQuestionAndAnswerFragment. It posts the
 * BaseOperate to the fragment's handler as message 10000, so the fragment handles it through its
 * handler.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class BlueQuestionCommentListener implements CommentSend.ICommentSendCallBack {

    final BlueQuestionAndAnswerFragment fragment;

    BlueQuestionCommentListener(BlueQuestionAndAnswerFragment owner) {
        fragment = owner;
    }


    @Override
    public void doBack(BaseOperate baseOperate) {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(
                10000, baseOperate));
    }
}
