/*
 * Click listener that opens the mission web view for the first JSONObject in the list it was
 * given. Later elements are never read, and the list must hold at least one element.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import java.util.List;

import org.json.JSONObject;

class MissionCenterItemClickListener implements View.OnClickListener{
	
	final MissionCenterActivity activity;
	final List items;

	MissionCenterItemClickListener(final MissionCenterActivity a, final List bs){
		activity = a;
		items = bs;
	}
	
	@Override
	public void onClick(View v) {
		JSONObject item = (JSONObject)items.get(0);
		activity.openMissionWebView(item);
	}

}
