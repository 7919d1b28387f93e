/*
 * Posts a finished UserInfoOperate to UserCenterActivity's handler as message 10000. When no
 * operate was supplied nothing is posted, so this message never carries a null object.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.account.operate.UserInfoOperate;
import com.iss.yimi.response.BaseOperate;

class UserCenterApiCallback implements BaseOperate.OperateCallback{
	
	final UserCenterActivity activity;
	final UserInfoOperate account;

	UserCenterApiCallback(final UserCenterActivity a, final UserInfoOperate o){
		activity = a;
		account = o;
	}
	
	@Override
	public void doingCallBack() {
		if(account!=null){
            activity.getHandler().sendMessage(activity.getHandler().obtainMessage(10000, account));
        }	
	}

}
