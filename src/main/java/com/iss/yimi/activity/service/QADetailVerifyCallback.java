/*
 * Action handed to the login, profile and verification checks. When it runs and those checks pass,
 * the talk's own author gets set-best enabled and a reload. Anyone else opens the comment action
 * on the comment counter.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;
import com.iss.yimi.util.UserManager;

class QADetailVerifyCallback implements MicunListAdapter.CommentAction {
	final QADetailClickListener owner;

	QADetailVerifyCallback(QADetailClickListener owner){
		this.owner=owner;
	}

	@Override
	public void execute() {
		if(owner.activity.checkLoginAndProfile(this)&&owner.activity.checkVerified(this)){
			if (UserManager.getInstance().isCurrentAccount(
					owner.activity.talkModel.getAccount())) {
				owner.activity.adapter.setSetBestEnabled(true);
				owner.activity.reloadTalk();
			} else {
				owner.activity.onContentClick(owner.activity.commentCountView, owner.model,
						null, 0, 2);
			}
		}
	}

}
