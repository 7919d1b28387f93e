/*
 * Praise tap held back for later; execute clicks the stored view again, which runs that view's
 * click listener once more.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class PerformClickTask implements MicunListAdapter.CommentAction {
	final PraiseClickListener owner;
	final View view;
	PerformClickTask(PraiseClickListener ref, View view) {
		this.owner = ref;
		this.view = view;
	}
	
	@Override
	public void execute() {
		view.performClick();
	}

}
