/*
 * Delete-button click handler that passes its photo to the adapter's PhotoRemoveListener; if no
 * listener is set, the click does nothing.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.Photo;

class FanxianDeleteListener implements View.OnClickListener {
	final FanxianPhotoAdapter adapter;
	final Photo photo;

	FanxianDeleteListener(FanxianPhotoAdapter adapter, Photo photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onRemove(photo);
		}
	}
}
