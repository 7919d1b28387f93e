/*
 * Runnable that submits the post with the trimmed text of the content field, the current photo
 * list and the text given at construction.
 */
package com.iss.yimi.activity.service;

class MicunPubTextRunnable implements Runnable {
	final MicunPubActivity activity;
	final String text;

	MicunPubTextRunnable(MicunPubActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.submitPublish(activity.contentEdit.getText().toString().trim(), activity.photoList, text);
	}
}
