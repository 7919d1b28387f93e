/*
 * Checks the chosen reward amount against pendingStatus before rewarding the talk.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.util.DialogUtils;

/**
 * 打赏具体执行事件
 */
class RewardClickListener implements android.view.View.OnClickListener {
	final MicunTalkDetailActivity activity;

	RewardClickListener(MicunTalkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rewards only when 0 < rewardCount <= pendingStatus. With a balance of 10, an amount of 5
		// rewards, 12 shows the first toast, and 0 or a negative amount shows the second.
		if (DialogUtils.rewardCount <= activity.pendingStatus.intValue()
				&& DialogUtils.rewardCount > 0) {
			activity.rewardTalk(DialogUtils.rewardCount);
		} else if (DialogUtils.rewardCount > activity.pendingStatus.intValue()) {
			DialogUtils.showToast(activity.mContext, "\u60a8\u7684\u5de5\u94b1\u4e0d\u591f,\u6253\u8d4f\u5931\u8d25!");
		} else {
			DialogUtils.showToast(activity.mContext, "\u6253\u8d4f\u5de5\u94b1\u4e0d\u80fd\u4e3a0,\u6253\u8d4f\u5931\u8d25!");
		}
	}
}
