/*
 * When the comment-list request finishes, posts it as message 10011 to the detail activity's
 * handler, so the result is processed on the handler's thread; a null request posts nothing.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.request.CommentListRequest2;
import com.iss.yimi.response.BaseOperate;

  class MicunCommentCallback implements BaseOperate.OperateCallback
  {
	 final MicunTalkDetailActivity activity;
	 final CommentListRequest2 commentItem;
	  
      MicunCommentCallback(MicunTalkDetailActivity activity,CommentListRequest2 item){
    	this.activity = activity;
    	this.commentItem = item;  
      }
	  @Override
	  public void doingCallBack()
	  {
		  if (commentItem != null)
		  {
			  this.activity.getHandler().sendMessage(
						this.activity.getHandler().obtainMessage(10011, commentItem));
		  }		 
	  }
  
  }
