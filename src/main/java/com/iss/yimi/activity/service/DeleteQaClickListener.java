/*
 * Asks for confirmation before deleting a Q&A item. A click shows a two-button dialog built from
 * the prompt, ok and cancel strings.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class DeleteQaClickListener implements View.OnClickListener {
	final QADetailActivity activity;
	final TalkItem item;

	DeleteQaClickListener(QADetailActivity qaDetailActivity, TalkItem item) {
		this.activity = qaDetailActivity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The confirm handler receives this listener, which gives it the activity and item; the
		// cancel button gets null.
		DialogUtils.showDoubleButtonDialog(activity,
				0,
				activity.getString(R.string.prompt),
				activity.getString(R.string.prompt_delete_micun_shuoshuo),
				activity.getString(R.string.ok),
				activity.getString(R.string.cancel),
				new RewardDeleteTargetClickListener(this), null);

		 
	}
}
