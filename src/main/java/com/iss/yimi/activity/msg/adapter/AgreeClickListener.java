/*
 * Relays a tap on the agree button to the adapter's listener as an invitation reply, sending the
 * item's down_id with action "1".
 */
package com.iss.yimi.activity.msg.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * 点击同意事件
 * 
 */
class AgreeClickListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	final JSONObject item;

	AgreeClickListener(SystemMessageAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.replyInvitation(item.optString("down_id"), "1");
	}
}
