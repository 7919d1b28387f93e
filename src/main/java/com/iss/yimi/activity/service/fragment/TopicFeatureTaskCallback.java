/*
 * Posts the finished TopicListRequest to TopicFeatureFragment's handler as message 10200, so the
 * result is processed in the fragment's message handling.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.TopicListRequest;
import com.iss.yimi.response.BaseOperate;

class TopicFeatureTaskCallback implements BaseOperate.OperateCallback {

    final TopicFeatureFragment fragment;
    final TopicListRequest task;

    TopicFeatureTaskCallback(TopicFeatureFragment fragment, TopicListRequest task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(fragment.getHandler().obtainMessage(10200, task));
    }

}
