/*
 * Handles the praise button once checkCanLike passes. A talk whose getPraise is null goes to
 * requestFollow, and any other talk goes to requestPraise.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.activity.service.model.TalkItem;

class PraiseClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	
	PraiseClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
		
	}
	
	@Override
	public void onClick(View v) {
		// The check gets a PerformClickTask holding this same view, so the later action repeats
		// this click.
		if (!owner.checkCanLike(new PerformClickTask(this, v))) {
			return;
		}
		
		if (model.getPraise() == null) {
			owner.requestFollow(model);
		} else {
			owner.requestPraise(model);
		}
	}
}
