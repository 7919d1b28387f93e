/*
 * When invoked, posts the UserAvatarOperate it holds to the MineInfoActivityV4 handler as message
 * 10002; a null operation posts nothing.
 */
package com.iss.yimi.activity.mine;

import com.iss.yimi.activity.mine.account.UserAvatarOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

class MineInfoAvatarCallback implements OperateCallback {

	final MineInfoActivityV4 activity;
	final UserAvatarOperate data;
	
	MineInfoAvatarCallback(MineInfoActivityV4 activity, UserAvatarOperate data){
		this.activity = activity;
		this.data = data;
	}
	
	@Override
	public void doingCallBack() {

		if (data != null)
			activity.getHandler().sendMessage(
					activity.getHandler().obtainMessage(
							10002, data));

	}

}
