package com.pelvano.common.jpush;

import com.iss.yimi.response.BaseOperate;

//回调
class NotificationOpenCallback implements BaseOperate.OperateCallback{
/**
 * Callback for the open feedback; the server reply is not acted on.
 */
final MyReceiver receiver;
NotificationOpenCallback(MyReceiver receiver) {
	this.receiver = receiver;
}

@Override
public void doingCallBack() {}
}
