/*
 * Opens the profile activity from the adapter's context when tapped. It reads no item data, so one
 * instance behaves the same for any row.
 */
package com.iss.yimi.activity.msg.adapter;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.mine.MineInfoActivityV4;

/**
 * 跳转到个人档案
 * 
 */
class OpenProfileListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	OpenProfileListener(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, MineInfoActivityV4.class);
		adapter.context.startActivity(intent);
	}
}
