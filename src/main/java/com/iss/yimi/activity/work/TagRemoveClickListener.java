/*
 * Deletes one search-history tag. The tag view is removed from historyContent at once, and then
 * content is sent to DEL_SEARCH_HISTORY_URL; TagRemoveResponseCallback adjusts the history section
 * when the reply arrives.
 */
package com.iss.yimi.activity.work;

import android.view.View;

import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

final class TagRemoveClickListener implements View.OnClickListener {
	final HomeSearchActivity activity;
	final View itemView;
	final String content;

	TagRemoveClickListener(HomeSearchActivity activity, View itemView, String content) {
		this.activity = activity;
		this.itemView = itemView;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// The view is removed before the request is sent, so it stays gone whatever the server
		// replies.
		activity.historyContent.removeView(itemView);
		Map<String, String> params = new HashMap<>();
		params.put("content", content);
		activity.requestWithParams(ApiUrls.DEL_SEARCH_HISTORY_URL,
				ApiHelper.createJsonListener(new TagRemoveResponseCallback(this)), params);
	}
}
