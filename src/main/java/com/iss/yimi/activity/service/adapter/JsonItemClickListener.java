/*
 * When its view is clicked, passes one lottery-history entry's JSON object to the
 * LotteryHistoryAdapter's prize listener; with no listener set, the click does nothing.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import org.json.JSONObject;

class JsonItemClickListener implements View.OnClickListener {
	final LotteryHistoryAdapter holder;
	final JSONObject json;
	
	JsonItemClickListener(LotteryHistoryAdapter adapter, JSONObject json) {
		this.holder = adapter;
		this.json = json;
	}
	
	
	@Override
	public void onClick(View view) {
		if (holder.prizeListener != null) {
			holder.prizeListener.onPrizeClick(json);
		}
	}
	

}
