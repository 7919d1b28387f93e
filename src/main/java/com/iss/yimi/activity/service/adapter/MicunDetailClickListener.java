/*
 * Opens the detail page of a talk item when its view is tapped, passing the item to the talk
 * adapter's host.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.iss.yimi.activity.service.model.TalkItem;

class MicunDetailClickListener implements OnClickListener {

	final MicunTalkAdapter micunTalkAdapter;

	final TalkItem talk;

	MicunDetailClickListener(final MicunTalkAdapter micunTalkAdapter,
							 final TalkItem talk) {
		this.micunTalkAdapter = micunTalkAdapter;
		this.talk = talk;
	}

	@Override
	public void onClick(View v) {
		// Expects the host to be set. The item passed is the one captured at construction.
		micunTalkAdapter.mTalkOperate.goToMicunDetailOperate(talk);
	}

}
