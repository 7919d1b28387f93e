/*
 * Listener for image grid data changes on QADetailActivity; onDataChanged is empty, so grid
 * updates cause no extra work here.
 */
package com.iss.yimi.activity.service;

import com.iss.yimi.activity.service.view.TalkImgGridView;

class ImageGridCallback implements TalkImgGridView.OnNotifyDataSetChangedListener {
	final QADetailActivity activity;
	ImageGridCallback(QADetailActivity qaDetailActivity){
		this.activity=qaDetailActivity;
	}
	/* (non-Javadoc)
	 * @see com.iss.yimi.activity.service.view.TalkImgGridView.OnNotifyDataSetChangedListener#onDataChanged()
	 */
	@Override
	public void onDataChanged() {
		
	}
}
