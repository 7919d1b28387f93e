/*
 * Removal callback for the photo grid: it drops the given photo from the activity's list and
 * notifies the adapter so the grid is redrawn without that photo.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.PhotoAdapter;
import com.iss.yimi.activity.service.model.Photo;

class PhotoRemoveCallback implements PhotoAdapter.PhotoRemoveListener {
	final MicunPubActivity activity;

	PhotoRemoveCallback(MicunPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRemove(Photo photo) {
		activity.photoList.remove(photo);
		activity.photoAdapter.notifyDataSetChanged();
	}
}
