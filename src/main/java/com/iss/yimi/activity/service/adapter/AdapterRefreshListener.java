/*
 * Forwards the image grid's data-changed callback to the list adapter, so a change inside the grid
 * redraws the whole list.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.view.TalkImgGridView;

class AdapterRefreshListener implements TalkImgGridView.OnNotifyDataSetChangedListener {
	final MicunListAdapter owner;
	AdapterRefreshListener(MicunListAdapter adapter) {
		owner = adapter;
	}
	
	@Override
	public void onDataChanged() {
		owner.notifyDataSetChanged();
	}
}
