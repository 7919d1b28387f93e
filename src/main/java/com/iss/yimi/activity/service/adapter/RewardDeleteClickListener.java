/*
 * Opens the delete-ask dialog for the stored talk. Its prompt, OK and cancel labels come from
 * resources, and its two message lines are hard-coded. The DeleteConfirmListener in the confirm
 * slot calls deleteTalk, and the remaining listener slots are null.
 */
package com.iss.yimi.activity.service.adapter;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class RewardDeleteClickListener implements View.OnClickListener {
	final MicunListAdapter owner;
	final TalkItem model;
	
	RewardDeleteClickListener(MicunListAdapter adapter, TalkItem item) {
		owner = adapter;
		model = item;
	}
	
	@Override
	public void onClick(View view) {
		DialogUtils.showDeleteAskDialog(
				owner.context,
				0,
				true,
				owner.getContext().getString(
						R.string.prompt), "确认删除悬赏问答?", "删除后悬赏工钱不会返还",
				owner.getContext()
						.getString(R.string.ok),
				owner.getContext()
						.getString(
								R.string.cancel),
				null, new DeleteConfirmListener(this), null, null,
				null, null);
	}
}
