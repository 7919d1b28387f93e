/*
 * Hands a finished PagedListRequest to MineWorkFragment by posting message 10000, which the
 * fragment's handleMessage treats as MSG_LOAD_WORK.
 */
package com.iss.yimi.activity.mine.fragment;

import com.iss.yimi.activity.work.list.PagedListRequest;
import com.iss.yimi.response.BaseOperate;

class WorkCallback implements BaseOperate.OperateCallback {
    final MineWorkFragment fragment;
    final PagedListRequest request;

    WorkCallback(MineWorkFragment fragment, PagedListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        // A null request posts nothing, so handleMessage never runs and the loading indicator
        // stays visible.
        if (request != null) {
            fragment.getHandler().sendMessage(fragment.getHandler()
                    .obtainMessage(10000, request));
        }

    }
}
