/*
 * Supplies a do-nothing CommentAction that ArticleJsBridge hands to the login and mobile checks
 * before adding a praise.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class ArticleAddPraiseEmptyCallback implements MicunListAdapter.CommentAction{

	final ArticleJsBridge owner;
	ArticleAddPraiseEmptyCallback(ArticleJsBridge owner){
		this.owner=owner;
	}
	@Override
	public void execute() {		
	}

}
