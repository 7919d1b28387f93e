/*
 * Reacts to picture pager events: each loaded image name is recorded once in selectedPaths, and
 * the save button is shown or hidden according to saveEnabled.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.module.life.widget.viewpager.PicAdapter;

class PicAddListener implements PicAdapter.PageListener {

	private final PicActivity activity;

	PicAddListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void hide() {
	}

	@Override
	public void onImageLoaded(String name) {
		// PicSaveClickListener saves only names found here, so a picture becomes savable once it
		// has loaded. The contains check keeps repeat loads from adding duplicates.
		if (activity.selectedPaths != null && name != null
				&& !activity.selectedPaths.contains(name))
			activity.selectedPaths.add(name);
		if (activity.saveEnabled) {
			activity.findViewById(R.id.save).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.save).setVisibility(View.GONE);
		}
	}
}
