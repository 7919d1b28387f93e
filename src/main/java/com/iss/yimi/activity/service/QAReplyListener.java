/*
 * Comment click handler for the Q&A detail. It builds a QAReplyCallback for the clicked comment
 * and passes it to both checks. Once they pass, only the current account's own comments open the
 * comment menu; clicks on others' comments do nothing here.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.view.MicunCommentView;
import com.iss.yimi.util.UserManager;

class QAReplyListener implements MicunCommentView.OnItemClickListener
  {
      QAReplyListener(QADetailActivity activity,TalkItem model){
    	this.activity = activity;
    	this.model = model;
      }
      QADetailActivity activity = null;
      TalkItem model = null;
	@Override
	public void onItemClick(TalkComment obj)
	{
		QAReplyCallback callback = new QAReplyCallback(this,obj);
		if (activity.checkLoginAndProfile(callback) && activity.checkVerified(callback))
		{
			if (UserManager.getInstance().isCurrentAccount(obj.getAccount()))
			{
			activity.showCommentMenu(activity.avatarView,model,obj);		
			}
		}
		
	}
  
  }
