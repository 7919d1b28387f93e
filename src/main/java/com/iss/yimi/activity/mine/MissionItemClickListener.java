/*
 * Opens the mission web view for the banner entry at the clicked position. The entry is looked up
 * through MissionCenterActivity's bannerAdapter, so the position follows the adapter's own
 * indexing.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class MissionItemClickListener implements AdapterView.OnItemClickListener{
	
	final MissionCenterActivity activity;

	MissionItemClickListener(final MissionCenterActivity a){
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JSONObject item = activity.bannerAdapter.getItem(position);
		activity.openMissionWebView(item);
	}

}
