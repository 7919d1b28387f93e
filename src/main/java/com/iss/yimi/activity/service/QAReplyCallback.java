/*
 * Comment-click action that reruns the login/profile and verification checks, passing itself as
 * the callback again. When both pass and the comment belongs to the current account, it shows the
 * comment menu anchored on avatarView.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.util.UserManager;

class QAReplyCallback implements MicunListAdapter.CommentAction
  {
      QAReplyCallback(QAReplyListener activity,TalkComment obj){
    	this.parent = activity;
    	this.answer = obj;
      }
      TalkComment answer = null;
      QAReplyListener parent = null;
	/* (non-Javadoc)
	 * @see com.iss.yimi.activity.service.adapter.MicunListAdapter.CommentAction#execute()
	 */
	@Override
	public void execute() {
		if (parent.activity.checkLoginAndProfile(this) && parent.activity.checkVerified(this))
		{
			if (UserManager.getInstance().isCurrentAccount(answer.getAccount()))
			{
				parent.activity.showCommentMenu(parent.activity.avatarView,parent.model,answer);		
			}
			
		}
	}
  
  }
