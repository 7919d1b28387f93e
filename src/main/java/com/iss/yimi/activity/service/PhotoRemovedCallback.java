/*
 * Removes a photo from MicunPubActivity's list when the adapter reports it, then refreshes the
 * adapter so the grid redraws without it.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.adapter.PhotoAdapter;
import com.iss.yimi.activity.service.model.Photo;

class PhotoRemovedCallback implements PhotoAdapter.PhotoRemoveListener {
	final MicunPubActivity activity;

	PhotoRemovedCallback(MicunPubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRemove(Photo photo) {
		activity.photoList.remove(photo);
		activity.photoAdapter.notifyDataSetChanged();
	}
}
