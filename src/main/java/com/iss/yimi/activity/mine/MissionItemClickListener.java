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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The click position is used directly as the adapter index, so rows and adapter items must
		// line up one to one.
		JSONObject item = activity.bannerAdapter.getItem(arg2);
		activity.openMissionWebView(item);
	}

}
