/*
 * Opens the job detail screen for a tapped search result. It passes the job id, the company id and
 * the company nickname, all taken from the adapter's JSON item.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final HomeSearchResultActivity activity;
	ResultItemClickListener(HomeSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posView,
			long id) {
		
		// Header rows take the first list positions, so their count is subtracted. With one
		// header, view position 3 becomes adapter item 2.
		int i = posView-activity.listView.getHeaderViewsCount();
		
		JSONObject item = activity.adapter.getItem(i);
		
		Bundle bundle = new Bundle();
		bundle.putString("job_id", item.optString("id"));
		bundle.putString("company_id", item.optString("auth_company_id"));
		bundle.putString("company_name", item.optString("qiye_nick_name"));
		activity.openActivityWithBundle(
				WorkDetailActivityV6.class, bundle);
	}}
