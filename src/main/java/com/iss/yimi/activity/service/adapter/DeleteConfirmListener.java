/*
 * Confirm listener of the reward delete dialog; a press calls deleteTalk on the talk held by the
 * RewardDeleteClickListener that built it.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	final RewardDeleteClickListener holder;
	DeleteConfirmListener(RewardDeleteClickListener ref) {
		holder = ref;
	}
	
	@Override
	public void onClick(View view) {
		holder.owner.deleteTalk(holder.model);
	}
}
