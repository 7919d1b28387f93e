/*
 * Shows one picture in the full-screen picture viewer on tap. It sends a one-element URL list with
 * start index 0, the same extras the banner click listener uses.
 */
package com.iss.yimi.activity.work;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.service.PicActivity;

import java.util.ArrayList;

class PicOpenListener implements View.OnClickListener {
	final String picUrl;
	final WorkDetailActivityV6 activity;
	PicOpenListener(WorkDetailActivityV6 activity, String picUrl) {
		this.activity = activity;
		this.picUrl = picUrl;
	}
	@Override
	public void onClick(View v) {
		ArrayList<String> imageUrlList = new ArrayList<>();
		imageUrlList.add(picUrl);
		Intent intent = new Intent(activity.context, PicActivity.class);
		intent.putStringArrayListExtra("pics", imageUrlList);
		intent.putExtra("index", 0);
		// The NEW_TASK flag is set here just as in the banner click listener.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}}
