/*
 * Comment action that, once both login checks pass, opens the content action on the article title
 * with arguments 0 and 1, the same call the article click listener makes.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.MicunListAdapter;

class ArticleReloadListener implements MicunListAdapter.CommentAction {
	final ArticleJsBridge holder;

	ArticleReloadListener(ArticleJsBridge holder) {
		this.holder = holder;
	}

	@Override
	public void execute() {
		if (holder.activity.checkLoginAndInfo(this) && holder.activity.checkLoginAndMobile(this)) {
			holder.activity.onContentClick(holder.activity.titleView, holder.activity.article, null, 0, 1);
		}
	}
}
