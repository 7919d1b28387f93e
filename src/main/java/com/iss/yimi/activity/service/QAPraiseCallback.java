/*
 * Finishes a praise request by posting a Bundle with the talk and the praise result to the handler
 * as MSG_PRAISE_ADDED; a null request posts nothing.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.response.BaseOperate;

class QAPraiseCallback implements BaseOperate.OperateCallback
  {

	 final QADetailActivity activity;
	 final PraiseRequest praise;
	 final TalkItem model;
	  
      QAPraiseCallback(QADetailActivity activity,PraiseRequest parise,TalkItem model){
    	this.activity  = activity;
    	this.praise = parise;
    	this.model = model;
      }
	  @Override
	  public void doingCallBack()
	  {
		  if (praise != null)
		  {
			  Bundle data = new Bundle();
			  // The "error" key is present only on failure, so the handler can tell the cases
			  // apart by its presence; "赞失败" stands in when the request gives no error text.
			  if(!praise.isSuccess()){
				 data.putString("error", praise.getError() != null ? praise.getError() : "赞失败");
			  }
			  data.putSerializable("MiCunItemModel", model);
			  data.putSerializable("Praise", praise.getPraise());
			  activity.getHandler().sendMessage(activity.getHandler().obtainMessage(QADetailActivity.MSG_PRAISE_ADDED, data));
		  }
	  }
  
  }
