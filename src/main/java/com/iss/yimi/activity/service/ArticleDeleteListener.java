/*
 * Comment action that reloads the article's comments by talk id once both login checks on the
 * activity pass; it passes itself as the callback to both checks.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class ArticleDeleteListener implements MicunListAdapter.CommentAction {
	final ArticleJsBridge holder;

	ArticleDeleteListener(ArticleJsBridge holder) {
		this.holder = holder;
	}

	@Override
	public void execute() {
		if (holder.activity.checkLoginAndInfo(this) && holder.activity.checkLoginAndMobile(this)) {
			holder.activity.loadComment(holder.activity.article.getTalk_id(), holder.activity.loginExtra);
		}
	}
}
