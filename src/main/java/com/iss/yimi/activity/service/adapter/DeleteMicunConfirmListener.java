/*
 * OK listener of the dialog opened by DeleteMicunClickListener; it deletes that listener's talk
 * through deleteTalk.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

class DeleteMicunConfirmListener implements View.OnClickListener {
	final DeleteMicunClickListener holder;
	DeleteMicunConfirmListener(DeleteMicunClickListener ref) {
		holder = ref;
	}
	
	@Override
	public void onClick(View view) {
		holder.owner.deleteTalk(holder.model);
	}
}
