/*
 * Holds the system message activity and is registered as the list's row click listener; its
 * onItemClick does nothing.
 */
package com.iss.yimi.activity.msg;

import android.view.View;
import android.widget.AdapterView;

class SystemInfoItemClickListener implements AdapterView.OnItemClickListener {
	final SystemInfoActivity activity;

	SystemInfoItemClickListener(SystemInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}
}
