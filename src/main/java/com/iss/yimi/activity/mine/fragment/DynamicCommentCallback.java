/*
 * Forwards the BaseOperate from a finished comment send to MineDynamicFragment's handler as
 * message 10002, so the fragment processes it through its handler and not inside the callback.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.view.CommentSend;

class DynamicCommentCallback implements CommentSend.ICommentSendCallBack {
    final MineDynamicFragment fragment;

    DynamicCommentCallback(MineDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doBack(BaseOperate operate) {
        fragment.getHandler().sendMessage(fragment.getHandler()
                .obtainMessage(10002, operate));
    }
}
