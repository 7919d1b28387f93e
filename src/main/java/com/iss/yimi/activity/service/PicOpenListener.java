/*
 * Opens the photo viewer for a talk's photos. It collects one URL per photo into the "pics" extra
 * of an intent for PicActivity.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.iss.yimi.activity.service.model.Photo;

import java.util.ArrayList;
import java.util.List;

class PicOpenListener implements View.OnClickListener {


	final List photos;
	final MicunTalkDetailActivity activity;

	PicOpenListener(MicunTalkDetailActivity activity, List photos) {
		this.activity = activity;
		this.photos = photos;
	}

	@Override
	public void onClick(View redo) {
		ArrayList<String> imgList = new ArrayList<>();

		// The raw list is cast to Photo elements, so any other element type fails here with a
		// ClassCastException.
		for (Photo image : (List<Photo>) photos) {
			String url = image.getImg();
			// fall back to the thumbnail when there is no full-size image
			if (TextUtils.isEmpty(url)) {
				url = image.getThumbnail_img();
			}
			// The URL is added even when both fields are empty. This keeps the list the same
			// length and order as the photos.
			imgList.add(url);
		}

		Intent i = new Intent(activity, PicActivity.class);
		i.putStringArrayListExtra("pics", imgList);
		// The viewer always opens at the first photo, whichever one was tapped.
		i.putExtra("index", 0);
		activity.startActivity(i);
	}
}
