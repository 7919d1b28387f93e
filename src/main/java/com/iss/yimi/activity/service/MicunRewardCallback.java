/*
 * When the request finishes, posts it as message 20004 to the detail activity's handler for
 * processing; a null request posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.MoneyRequest;
import com.iss.yimi.response.BaseOperate;

  class MicunRewardCallback implements BaseOperate.OperateCallback
  {
	 final MicunTalkDetailActivity activity;
	 final MoneyRequest reward;
	  
      MicunRewardCallback(MicunTalkDetailActivity activity,MoneyRequest item){
    	this.activity = activity;
    	this.reward = item;  
      }
	  @Override
	  public void doingCallBack()
	  {
		  if (reward != null)
		  {
			  activity.getHandler().sendMessage(
						activity.getHandler().obtainMessage(20004, reward));
		  }
	  }
  
  }
