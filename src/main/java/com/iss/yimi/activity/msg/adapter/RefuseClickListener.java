/*
 * Relays a tap on the refuse button to the adapter's listener as an invitation reply, sending the
 * item's down_id with action "2".
 */
package com.iss.yimi.activity.msg.adapter;

import android.view.View;

import org.json.JSONObject;

/**
 * 点击拒绝事件
 * 
 */
class RefuseClickListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	final JSONObject item;

	RefuseClickListener(SystemMessageAdapter adapter, JSONObject item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.replyInvitation(item.optString("down_id"), "2");
	}
}
