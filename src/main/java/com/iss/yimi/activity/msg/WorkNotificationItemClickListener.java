/*
 * Holds the work notification activity and is registered as the list's row click listener; its
 * onItemClick does nothing.
 */
package com.iss.yimi.activity.msg;

import android.view.View;
import android.widget.AdapterView;

class WorkNotificationItemClickListener implements AdapterView.OnItemClickListener {
	final WorkNotificationNewActivity activity;

	WorkNotificationItemClickListener(WorkNotificationNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}
}
