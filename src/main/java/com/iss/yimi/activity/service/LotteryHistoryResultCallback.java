/*
 * Prize-click handler for the lottery history list. A logged-in user with no mobile number sees a
 * prompt, and the clicked item is kept in pendingItem. Anyone else, including a user who cannot be
 * loaded, goes straight to openPrize.
 */
package com.iss.yimi.activity.service;

import android.text.SpannableStringBuilder;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.adapter.LotteryHistoryAdapter;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;

import org.json.JSONObject;

class LotteryHistoryResultCallback implements LotteryHistoryAdapter.PrizeListener {
	final LotteryHistoryActivity activity;

	LotteryHistoryResultCallback(LotteryHistoryActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPrizeClick(JSONObject object) {
		UserProfile user = UserManager.getInstance().loadUser(activity);
		if (user != null && StringUtils.isEmpty(user.getMobile())) {
			activity.pendingItem = object;
			// If Back is pressed on this prompt, BackKeyListener closes the whole screen.
			DialogUtils.showSpannablePromptDialogV3(activity, 0, false, activity.getString(R.string.prompt),
					new SpannableStringBuilder(activity.getString(R.string.prompt_lingjiang)),
					activity.getString(R.string.good), null,
					new LotteryHistoryVerifyMobileClickListener(this),
					null, null, new BackKeyListener(this));
		} else {
			activity.openPrize(object);
		}
	}
}
