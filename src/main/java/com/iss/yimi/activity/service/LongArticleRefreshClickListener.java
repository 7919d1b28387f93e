/*
 * Refresh button listener that reloads the web view's current address through the activity's
 * loadUrl method.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class LongArticleRefreshClickListener implements View.OnClickListener{
	final LongArticleDetailActivity activity;

	LongArticleRefreshClickListener(LongArticleDetailActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadUrl(activity.webView.getUrl());

	}

}
