/*
 * Supplies a do-nothing CommentAction that ArticleJsBridge hands to the login and mobile checks
 * before deleting a praise.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class ArticleDelPraiseEmptyCallback implements MicunListAdapter.CommentAction{

	final ArticleJsBridge owner;
	ArticleDelPraiseEmptyCallback(ArticleJsBridge owner){
		this.owner=owner;
	}
	@Override
	public void execute() {		
	}

}
