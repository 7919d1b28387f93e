package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.StringUtils;

class MenuKeywordClickListener implements View.OnClickListener {

	private final String keyword;
	private final LotteryJsHandler holder;

	MenuKeywordClickListener(LotteryJsHandler holder, String keyword) {
		this.holder = holder;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View view) {
		// An empty keyword makes the click do nothing. Otherwise the page function of that name is called.
		if (!StringUtils.isEmpty(keyword)) {
			holder.activity.jsBridge.invokeCallback(keyword);
		}
	}
}
