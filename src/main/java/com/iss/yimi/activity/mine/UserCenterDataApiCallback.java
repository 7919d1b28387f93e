/*
 * Posts a finished PhotoListRequest to UserCenterActivity's handler as message 10001. When no
 * request was supplied nothing is posted, so this message never carries a null object.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.PhotoListRequest;
import com.iss.yimi.response.BaseOperate;

class UserCenterDataApiCallback implements BaseOperate.OperateCallback{

	final UserCenterActivity activity;
	final PhotoListRequest content;

	UserCenterDataApiCallback(final UserCenterActivity a, final PhotoListRequest c){
		activity = a;
		content = c;
	}
	
	@Override
	public void doingCallBack() {
		if(content!=null){
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10001, content));
        }	
	}
}
