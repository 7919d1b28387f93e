/*
 * Opens the tapped talk through the fragment's onTalkOpen.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

// listener used to process click on talk item
class TalkItemClickListener implements AdapterView.OnItemClickListener {

	final HotTalkFragment fragment;

	TalkItemClickListener(HotTalkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Header rows count in position, so they are subtracted: with one header, position 3
			// is adapter item 2. A tap on a header gives a negative index, and any exception is
			// only printed.
			TalkItem talk = this.fragment.talkAdapter.getItem(position - this.fragment.listView.getHeaderViewsCount());
			this.fragment.onTalkOpen(talk);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
