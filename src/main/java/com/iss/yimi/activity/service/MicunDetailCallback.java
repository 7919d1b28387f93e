/*
 * When the talk detail request finishes, posts it as message 10009 to the detail activity's
 * handler for processing; a null request posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.TalkDetailRequest;
import com.iss.yimi.response.BaseOperate;

  class MicunDetailCallback implements BaseOperate.OperateCallback
  {
	 final MicunTalkDetailActivity activity;
	 final TalkDetailRequest item;
	  
      MicunDetailCallback(MicunTalkDetailActivity activity,TalkDetailRequest item){
    	this.activity = activity;
    	this.item = item;  
      }
	  @Override
	  public void doingCallBack()
	  {
		  if (item != null)
		  {
			  activity.getHandler().sendMessage(
					  activity.getHandler().obtainMessage(10009, item));
		  }

	  }
  
  }
