/*
 * Operation callback that posts message 10204 to the fragment's handler, with the stored
 * TalkPageRequest as the message object, so the result is handled on that handler's thread.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.activity.service.request.TalkPageRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class PlazaDeleteCallback implements OperateCallback {
    final PlazaFragmentV4 fragment;
    final TalkPageRequest talkItem;

    PlazaDeleteCallback(PlazaFragmentV4 fragment, TalkPageRequest talkPageRequest) {
        this.fragment = fragment;
        this.talkItem = talkPageRequest;
    }

    @Override // com.iss.yimi.response.BaseOperate.OperateCallback
    public void doingCallBack() {
        this.fragment.getHandler().sendMessage(this.fragment.getHandler().obtainMessage(10204, this.talkItem));
    }
}
