/*
 * Plays a talk's video by passing the first URL in its video list to the listener's onVideoClick;
 * with no listener set, nothing happens.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class VideoClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	VideoClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
	}
	
	@Override
	public void onClick(View view) {
		String url = model.getVideo_list().get(0);
		if (owner.listener != null) {
			owner.listener.onVideoClick(url);
		}
	}
}
