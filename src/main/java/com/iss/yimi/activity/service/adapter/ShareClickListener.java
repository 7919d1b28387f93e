package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

/**
 * The share count of a row: hands the item to the list's listener, which opens the share popup.
 */
class ShareClickListener implements View.OnClickListener {
	final MicunListAdapter adapter;
	final TalkItem item;

	ShareClickListener(MicunListAdapter adapter, TalkItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTalkShare(item);
		}
	}
}
