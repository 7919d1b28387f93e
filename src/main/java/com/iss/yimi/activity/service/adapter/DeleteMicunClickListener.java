/*
 * Asks before deleting a talk. It opens a two-button dialog whose prompt, question, OK and cancel
 * texts come from resources. The first listener slot gets a DeleteMicunConfirmListener, which
 * calls deleteTalk on the stored item, and the second slot is null.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class DeleteMicunClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	
	DeleteMicunClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
	}
	
	@Override
	public void onClick(View view) {
		DialogUtils.showDoubleButtonDialog(owner.context,
				0,
				owner.getContext()
						.getString(R.string.prompt),
				owner.getContext().getString(
						R.string.prompt_delete_micun_ask),
				owner.getContext()
						.getString(R.string.ok),
				owner.getContext()
						.getString(
								R.string.cancel),
				new DeleteMicunConfirmListener(this), null);
	}
}
