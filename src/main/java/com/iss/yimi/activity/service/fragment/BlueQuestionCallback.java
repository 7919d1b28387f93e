/*
 * Hands a finished PlazaTalkListRequest back to BlueQuestionAndAnswerFragment. It posts the
 * request to the fragment's handler as message 10200, so the result is processed there.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.PlazaTalkListRequest;
import com.iss.yimi.response.BaseOperate;

class BlueQuestionCallback implements BaseOperate.OperateCallback {
    final BlueQuestionAndAnswerFragment fragment;
    final PlazaTalkListRequest request;

    BlueQuestionCallback(BlueQuestionAndAnswerFragment owner, PlazaTalkListRequest req) {
        fragment = owner;
        request = req;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(10200, request));
    }

}
