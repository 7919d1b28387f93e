/*
 * Handles a lottery menu entry. It first invokes the page callback named by keyword when that is
 * non-empty, then opens the mission center, the lottery history or the app share, depending on
 * type.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.activity.mine.MissionCenterActivity;
import com.pelvano.common.util.StringUtils;

class MenuEntryClickListener implements View.OnClickListener {

	private final String type;
	private final LotteryJsHandler holder;
	private final String keyword;

	MenuEntryClickListener(LotteryJsHandler holder, String keyword, String type) {
		this.holder = holder;
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public void onClick(View view) {
		if (!StringUtils.isEmpty(keyword)) {
			holder.activity.jsBridge.invokeCallback(keyword);
		}
		// type must be non-null here. A value other than the three listed does nothing beyond the
		// callback.
		if (type.equals("earn_money")) {
			// 做任务赚钱
			holder.activity.openActivity(MissionCenterActivity.class);
		} else if (type.equals("prizes")) {
			// 查看中奖者
			holder.activity.openActivity(LotteryHistoryActivity.class);
		} else if (type.equals("share")) {
			// 转发分享
			holder.activity.shareApp();
		}
	}
}
