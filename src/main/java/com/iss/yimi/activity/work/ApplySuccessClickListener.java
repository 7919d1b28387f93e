/*
 * Runs when the user confirms the application-success dialog: it sets the
 * work_notification_tips_add_change preference to true and then broadcasts the Message_new action
 * through the activity's context.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.util.PrefsHelper;

class ApplySuccessClickListener implements View.OnClickListener {
	final ApplyResponseCallback holder;

	ApplySuccessClickListener(ApplyResponseCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.getInstance().putBoolean("work_notification_tips_add_change", true);
		Intent intent = new Intent();
		intent.setAction("com.iss.yimi.MainActivity.NumNotification.Message_new");
		this.holder.activity.context.sendBroadcast(intent);
	}
}
