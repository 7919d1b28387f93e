/*
 * When the prize record request finishes, posts message 20100 carrying the request as obj to the
 * fragment's handler, which handles the result on that handler's thread.
 */
package com.iss.yimi.activity.work.adapter;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.response.BaseOperate;

/**
 * 获取获奖记录返回
 * 
 */

class PrizeRequestCallback implements BaseOperate.OperateCallback{
    
    final HotWordPrizeFragment instance;
    final BaseOperate request;

    
    PrizeRequestCallback(HotWordPrizeFragment fragment,BaseOperate request){
        this.instance = fragment;
        this.request = request;
    }

    @Override
    public void doingCallBack() {
        Handler receiver = instance.getHandler();
        Handler handler = instance.getHandler();
        Message prizeRecordMsg = handler.obtainMessage(20100, request);
        receiver.sendMessage(prizeRecordMsg);
    }
}
