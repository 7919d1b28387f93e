package com.pelvano.common.jpush;

import com.iss.yimi.response.BaseOperate;

/**
 * Callback for the avatar request; completion needs no further action.
 */
class SystemInfoCallback implements BaseOperate.OperateCallback{
final MyReceiver receiver;
SystemInfoCallback(MyReceiver BasePushReceiver) {
	this.receiver = BasePushReceiver;
}

@Override
public void doingCallBack() {}
}
