/*
 * Handles taps on the talk update list. An item JSON with a "type" field goes to
 * handleUpdateClick; any other opens the talk detail for its talk_id and sets RESULT_OK.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class TalkUpdateItemClickListener implements AdapterView.OnItemClickListener {

	private final MicunTalkUpdataActivity activity;

	TalkUpdateItemClickListener(MicunTalkUpdataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is passed to the adapter unchanged, with no header offset subtracted.
		JSONObject t = activity.adapter.getItem(position);
		if (t.has("type")) {
			activity.handleUpdateClick(t);
		} else {
			Bundle bundle = new Bundle();
			// optString gives "" when talk_id is absent, so the detail screen then receives an
			// empty id.
			bundle.putString("micun_item_id", t.optString("talk_id"));
			bundle.putBoolean("full_down", true);
			activity.openActivityWithBundleAndFinish(
					MicunTalkDetailActivity.class, bundle, false);
			activity.setResult(Activity.RESULT_OK);
		}
	}
}
