/*
 * Opens the tapped talk. The header count is subtracted because ListView positions include header
 * rows and the adapter's do not, e.g. with one header, position 3 is adapter item 2.
 */
package com.iss.yimi.activity.service;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

class MicunItemClick implements AdapterView.OnItemClickListener
{
	final MicunTalkActivity activity;
	MicunItemClick(MicunTalkActivity client){
		this.activity = client;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TalkItem item = activity.adapter.getItem(position
				- activity.listView.getHeaderViewsCount());
		activity.onTalkOpen(item);
	}
}
