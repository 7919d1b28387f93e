/*
 * Operation callback that posts message 10203 to the fragment's handler, with the stored
 * HomeDataRequest as the message object, so it is handled on that handler's thread.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.activity.service.request.HomeDataRequest;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class PlazaPraiseCallback implements OperateCallback {
    final PlazaFragmentV4 fragment;
    final HomeDataRequest plazaItem;

    PlazaPraiseCallback(PlazaFragmentV4 fragment, HomeDataRequest data) {
        this.fragment = fragment;
        this.plazaItem = data;
    }

    @Override // com.iss.yimi.response.BaseOperate.OperateCallback
    public void doingCallBack() {
        this.fragment.getHandler().sendMessage(this.fragment.getHandler().obtainMessage(10203, this.plazaItem));
    }
}
