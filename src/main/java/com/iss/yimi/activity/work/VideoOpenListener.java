/*
 * Opens the video player screen on tap and gives it the URL under the "video.url" key. The false
 * flag goes unchanged to the activity's launch helper.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;

import com.iss.yimi.activity.service.VideoShowActivity;

class VideoOpenListener implements View.OnClickListener {
	final String videoUrl;
	final WorkDetailActivityV6 activity;
	VideoOpenListener(WorkDetailActivityV6 activity, String videoUrl) {
		this.activity = activity;
		this.videoUrl = videoUrl;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("video.url", videoUrl);
		activity.openActivityAndFinish(
				VideoShowActivity.class, bundle, false);
	}}
