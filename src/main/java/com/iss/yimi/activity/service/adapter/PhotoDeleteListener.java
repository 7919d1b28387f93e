/*
 * Delete-button click handler that passes its photo to the PhotoAdapter's removeListener, and does
 * nothing when none is set.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.Photo;

class PhotoDeleteListener implements View.OnClickListener {
	final PhotoAdapter adapter;
	final Photo photo;

	PhotoDeleteListener(PhotoAdapter adapter, Photo photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	public void onClick(View v) {
		if (adapter.removeListener != null) {
			adapter.removeListener.onRemove(photo);
		}
	}
}
