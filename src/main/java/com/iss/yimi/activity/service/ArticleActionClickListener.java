/*
 * Handles a click on the long article screen's action view: once both login checks pass, it opens
 * the content action on the article title with arguments 0 and 1.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class ArticleActionClickListener implements View.OnClickListener {
	final LongArticleDetailActivity activity;

	ArticleActionClickListener(LongArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// One callback is handed to both checks, and the second check runs only when the first
		// returns true.
		ArticleRetryCallback callback = new ArticleRetryCallback(this);
		if (activity.checkLoginAndInfo(callback) && activity.checkLoginAndMobile(callback)) {
			activity.onContentClick(activity.titleView, activity.article, null, 0, 1);
		}
	}
}
