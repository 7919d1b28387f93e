package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

/**
 * Passes the row's item to the adapter's item listener, if one is set.
 */
class ItemClickListener implements View.OnClickListener {
	final MicunListAdapter adapter;
	final TalkItem item;

	ItemClickListener(MicunListAdapter adapter, TalkItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(item);
		}
	}
}
