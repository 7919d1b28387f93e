/*
 * Runnable that resets the video upload UI after a failure: it hides the upload layout and the
 * progress image, sets the progress image back to a fixed drawable, shows the message as a toast
 * and logs the code together with the message.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.LogUtil;

class VideoUploadFailedRunnable implements Runnable {

	final MicunPubActivity activity;
	final String message;
	final int code;

	VideoUploadFailedRunnable(MicunPubActivity activity, String message, int code) {
		this.activity = activity;
		this.message = message;
		this.code = code;
	}

	@Override
	public void run() {
		activity.videoUploadLayout.setVisibility(View.GONE);
		activity.videoUploadProgress.setVisibility(View.GONE);
		activity.videoUploadProgress.setImageResource(R.drawable.v7_video_upload_00);
		DialogUtils.showToast(activity, message);
		LogUtil.log("test", "test onUploadVideoFailed i:" + code + "   s:" + message);
	}
}
