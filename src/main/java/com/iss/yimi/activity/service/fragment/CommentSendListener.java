/*
 * Forwards a comment-send result to TopicsFragment by posting the BaseOperate to the fragment's
 * handler as message 10000. BlueQuestionCommentListener uses the same code for its own fragment.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class CommentSendListener implements CommentSend.ICommentSendCallBack {
    final TopicsFragment fragment;

    CommentSendListener(TopicsFragment owner) {
        fragment = owner;
    }


    @Override
    public void doBack(BaseOperate baseOperate) {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(
                10000, baseOperate));
    }
}
