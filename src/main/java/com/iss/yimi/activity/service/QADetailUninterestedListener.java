/*
 * Handles a tap on the uninterested action in QADetailActivity. For a logged-in user, the talk id
 * is stored in preferences, sent to the server, and the screen closes with RESULT_OK without
 * waiting for the response. A logged-out user is sent to login with request code 20000.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.pelvano.common.util.PrefsHelper;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class QADetailUninterestedListener implements View.OnClickListener {
	final QADetailActivity activity;
	final TalkItem talkItem;

	QADetailUninterestedListener(QADetailActivity activity, TalkItem talkItem) {
		this.activity = activity;
		this.talkItem = talkItem;
	}

	@Override
	public void onClick(View v) {
		// Any exception is printed and leaves the screen open; for example, loadUser returning
		// null fails before finish is reached.
		try {
			if (UserManager.getInstance().isLoggedIn(activity)) {
				// 记录点击不喜欢的Talk的id
				final String account = UserManager.getInstance()
						.loadUser(activity).getAccount();
				// Ids build up in one comma-joined string per account, each with a leading comma:
				// an empty value plus 9 gives ,9, then 12 gives ,9,12. Repeated ids are appended
				// again.
				String key = "talk_uninterested" + account;
				String talk_id = PrefsHelper.getInstance(activity)
						.getString(key, "");
				talk_id = talk_id + "," + talkItem.getTalk_id();
				PrefsHelper.getInstance(activity).putString(key, talk_id);
				Map<String, String> params = new HashMap<String, String>();
				params.put("talk_id", talkItem.getTalk_id());
				activity.requestWithParams(ApiUrls.BLANK_LOSE_URL,
						ApiHelper.createJsonListener(new PlazaResponseHandler(
								this)), params);
				activity.setResult(BasicActivity.RESULT_OK);
				activity.finish();
			} else {
				// 打开登录页面
				activity.openActivityForResult(LoginActivity.class, null, 20000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
