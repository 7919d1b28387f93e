/*
 * Click handler that deletes the item held by its owning delete listener, calling that owner's
 * activity.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class RewardDeleteTargetClickListener implements View.OnClickListener {
	final DeleteQaClickListener owner;

	RewardDeleteTargetClickListener(DeleteQaClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.deleteTalk(owner.item);
	}
}
