package com.pelvano.common.jpush;

import com.iss.yimi.response.BaseOperate;

/**
 * Callback for the avatar request; completion needs no further action.
 */
class SystemInfoCallback implements BaseOperate.OperateCallback{
final MyReceiver receiver;
SystemInfoCallback(MyReceiver receiver) {
	this.receiver = receiver;
}

@Override
public void doingCallBack() {}
}
