/*
 * Broadcast receiver that closes the video screen when it gets an intent whose action is
 * videoplay_back; intents with any other action are ignored.
 */
package com.iss.yimi.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoPlayBackReceiver extends BroadcastReceiver {
	final VideoShowActivity activity;

	VideoPlayBackReceiver(VideoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("videoplay_back")) {
			activity.finish();
		}
	}
}
