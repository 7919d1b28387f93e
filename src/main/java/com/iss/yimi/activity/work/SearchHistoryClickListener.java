/*
 * Runs the search again for a tapped history keyword, using search type "0" and empty extra
 * arguments.
 */
package com.iss.yimi.activity.work;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
	final String keyword;
	final HomeSearchActivity activity;

	SearchHistoryClickListener(HomeSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		activity.openSearchResult(keyword, "0", "", "");
	}}
