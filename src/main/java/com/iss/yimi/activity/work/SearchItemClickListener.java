package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final HomeSearchActivity activity;

	SearchItemClickListener(HomeSearchActivity paramHomeSearchActivity) {
		this.activity = paramHomeSearchActivity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// The position counts list headers, so their number is subtracted before indexing items.
		JSONObject localJSONObject = this.activity.items.get(paramInt - activity.listView.getHeaderViewsCount());
		// needsReload is set before runSearch runs the search.
		this.activity.needsReload = true;
		HomeSearchActivity.runSearch(this.activity, localJSONObject.optString("search_text"), "0", "", "");
	}
}
