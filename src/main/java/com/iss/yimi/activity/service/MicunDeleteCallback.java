/*
 * When the request finishes, posts it as message 20005 to the detail activity's handler for
 * processing there; a null request posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.MoneyRequest;
import com.iss.yimi.response.BaseOperate;

  class MicunDeleteCallback implements BaseOperate.OperateCallback
  {
	 final MicunTalkDetailActivity activity;
	 final MoneyRequest item;
	  
      MicunDeleteCallback(MicunTalkDetailActivity activity,MoneyRequest item){
    	this.activity = activity;
    	this.item = item;  
      }
	  @Override
	  public void doingCallBack()
	  {
		  if (item != null)
		  {
				this.activity.getHandler().sendMessage(
						this.activity.getHandler().obtainMessage(20005, item));
				
		  }

	  }
  
  }
