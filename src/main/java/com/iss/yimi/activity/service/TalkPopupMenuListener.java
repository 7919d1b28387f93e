/*
 * Handles the talk screen's popup menu: item id 0 opens the photo album and id 1 opens the camera,
 * both through PhotoPicker with the activity as host. Any other id does nothing.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class TalkPopupMenuListener implements PopupMenu.IOnClickListener {

	private final MicunTalkActivity activity;

	TalkPopupMenuListener(MicunTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view, PopupMenu.ItemBean beanCurrent) {
		if (beanCurrent.getId() == 0)
			PhotoPicker.getInstance().openAlbum(activity);
		else if (beanCurrent.getId() == 1)
			PhotoPicker.getInstance().openCamera(activity);
	}
}
