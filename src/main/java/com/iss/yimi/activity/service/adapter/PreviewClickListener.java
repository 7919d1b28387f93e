/*
 * On click, collects one image path per photo and opens PicActivity with that list as "pics",
 * starting at index 0.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.activity.service.model.Photo;

import java.util.ArrayList;
import java.util.List;

class PreviewClickListener implements View.OnClickListener {
	PreviewClickListener(MicunListAdapter adapter, List photos) {
		this.adapter = adapter;
		this.photos = photos;
	}

	final MicunListAdapter adapter;
	final List photos;

	public void onClick(View view) {
		ArrayList<String> paths = new ArrayList<String>();
		for (Photo photo : (List<Photo>) photos) {
			String url = photo.getImg();
			// Falls back to the thumbnail when a photo has no full image, so the paths list stays
			// the same length and order as the photo list.
			if (TextUtils.isEmpty(url)) {
				paths.add(photo.getThumbnail_img());
			} else {
				paths.add(url);
			}
		}
		Intent i = new Intent(adapter.getContext(), PicActivity.class);
		i.putStringArrayListExtra("pics", paths);
		i.putExtra("index", 0);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
		// this flag lets the call work whichever context the adapter holds.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.getContext().startActivity(i);
	}
}
