/*
 * Forwards a finished talk-list request to TopicsFragment's handler as message 10203, the value of
 * MSG_TALK_LIST_LOADED, with the request as the message object, so handleMessage appends its
 * talks.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.CityTalkListRequest;
import com.iss.yimi.response.BaseOperate;

class TalkListLoadCallback implements BaseOperate.OperateCallback {

    final TopicsFragment fragment;
    final CityTalkListRequest request;

    TalkListLoadCallback(final TopicsFragment fragment, final CityTalkListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(10203, request));
    }
}
