/*
 * When a topic detail request finishes, posts the request to the fragment's handler as message
 * 10200, so the result is handled on the handler's thread and not inside the callback.
 */
package com.iss.yimi.activity.service.fragment;

import com.iss.yimi.activity.service.request.TopicDetailRequest;
import com.iss.yimi.response.BaseOperate;

class LoadCallback implements BaseOperate.OperateCallback{

     LoadCallback(TopicsFragment topicsFragment, TopicDetailRequest t){
         fragment=topicsFragment;
         task=t;
     }
     final TopicsFragment fragment;
     final TopicDetailRequest task;
    @Override
    public void doingCallBack() {
        fragment.getHandler().sendMessage(
                fragment.getHandler().obtainMessage(10200, task));
    }

}
