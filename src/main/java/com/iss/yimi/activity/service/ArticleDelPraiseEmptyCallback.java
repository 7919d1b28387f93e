package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

/**
 * No-op action handed to the login and mobile checks for DelPraise.
 */
class EmptyVaCallbackSecond implements MicunListAdapter.CommentAction{

	final ArticleJsBridge owner;
	EmptyVaCallbackSecond(ArticleJsBridge owner){
		this.owner=owner;
	}
	@Override
	public void execute() {		
	}

}
