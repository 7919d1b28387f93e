/*
 * Operation callback that posts message 10200 to the fragment's handler, with the stored
 * CachedTalkListRequest as the message object, so it is handled on that handler's thread.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.activity.service.request.CachedTalkListRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class PlazaSendCallback implements OperateCallback {
    final PlazaFragmentV4 fragment;
    final CachedTalkListRequest plazaItem;

    PlazaSendCallback(PlazaFragmentV4 fragment, CachedTalkListRequest talkItem) {
        this.fragment = fragment;
        this.plazaItem = talkItem;
    }

    @Override // com.iss.yimi.response.BaseOperate.OperateCallback
    public void doingCallBack() {
        this.fragment.getHandler().sendMessage(this.fragment.getHandler().obtainMessage(10200, this.plazaItem));
    }
}
