/*
 * Click handler that asks for confirmation before deleting a reward question. Only the confirm
 * button gets a listener, which deletes the captured talk through the activity; the other dialog
 * callbacks are left null.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class RewardDeleteClickListener implements View.OnClickListener {
	final QADetailActivity activity;
	final TalkItem talkItem;

	RewardDeleteClickListener(QADetailActivity activity, TalkItem talkItem) {
		this.activity = activity;
		this.talkItem = talkItem;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showDeleteAskDialog(activity, 0, true, activity.getString(R.string.prompt), "确认删除悬赏问答?",
				"删除后悬赏工钱不会返还", activity.getString(R.string.ok),
				activity.getString(R.string.cancel), null,
				new RewardDeleteConfirmListener(this), null, null, null, null);
	}
}
