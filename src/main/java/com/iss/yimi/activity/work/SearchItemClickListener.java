/*
 * Runs a search for a tapped suggestion row on the search screen. It uses the item's search_text
 * with the same "0" and empty arguments as the keyboard search.
 */
package com.iss.yimi.activity.work;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final HomeSearchActivity activity;

	SearchItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// List positions count header rows, so the header count is subtracted; with one header,
		// position 3 maps to items index 2.
		JSONObject item = this.activity.items.get(position - activity.listView.getHeaderViewsCount());
		// needsReload is set before runSearch runs the search.
		this.activity.needsReload = true;
		HomeSearchActivity.runSearch(this.activity, item.optString("search_text"), "0", "", "");
	}
}
