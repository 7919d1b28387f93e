/*
 * Listens for data changes in a talk's image grid on the detail screen.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.view.TalkImgGridView;

class TalkImgGridListener implements TalkImgGridView.OnNotifyDataSetChangedListener {


	final MicunTalkDetailActivity activity;

	TalkImgGridListener(MicunTalkDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The callback is empty, so grid changes trigger nothing here.
	 */
	@Override
	public void onDataChanged() {
	}
}
