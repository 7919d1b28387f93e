/*
 * Runs when the prize submit request finishes. It posts that request as message 10002 to the
 * lottery activity's handler, reached through the bridge that started the task, and the handler
 * reads the outcome from it.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.SubmitRequest;
import com.iss.yimi.response.BaseOperate;

  class LotteryPrizeCallback implements BaseOperate.OperateCallback
  {
	 final ShareJsTask outerTask;
	 final SubmitRequest prizeModel;
	  
      LotteryPrizeCallback(ShareJsTask task,SubmitRequest submitModel){
    	this.outerTask = task;
    	this.prizeModel = submitModel;  
      }


 	@Override
 	public void doingCallBack() {
 		outerTask.owner.activity.getHandler().sendMessage(
 				outerTask.owner.activity.getHandler().obtainMessage(10002, prizeModel)); 
 	}
  
  }
