/*
 * Handles the registration reply for LoginByRegisteredActivity. It acts whenever apiCode is "200",
 * without looking at the body's message code. It saves a UserProfile from "data", records the
 * login time and reports the registration to TCAgent. It then starts the registration-id upload,
 * the user-info request and the RongCloud config fetch, shows a success toast and closes the
 * activity after 500 ms.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.rongcloud.RongCloudManager;
import com.pelvano.common.util.PrefsHelper;
import com.pelvano.common.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class RegisterResponseHandler extends AbstractJsonResponseListener {

	final LoginByRegisteredActivity activity;

	RegisterResponseHandler(LoginByRegisteredActivity target) {
		activity = target;
	}

	public Context getContext() {
		return activity.context;
	}

	public void onResponse(JSONObject json, String apiCode, int statusCode) {

		if ("200".equals(apiCode)) {

			try {

				// Without "data", an empty UserProfile is still saved and registration proceeds.
				JSONObject data = json.optJSONObject("data");
				UserProfile userInfo = new UserProfile();
				if (data != null) {
					userInfo.setAccount(data.optString("account"));
					userInfo.setMobile(data.optString("mobile"));
					userInfo.setUserToken(data.optString("token"));
				}
				UserManager.getInstance().saveUser(this.activity.context, userInfo);
				// 记录最后一次成功登陆的时间
				PrefsHelper.getInstance(getContext()).putLong(
						"last_login_time", System.currentTimeMillis());
				TCAgent.onRegister(userInfo.getAccount() + "", TDAccount.AccountType.REGISTERED, userInfo.getNickName());
				this.activity.uploadRegistrationId();
				this.activity.requestUserInfo();
				RongCloudManager.getInstance(this.activity).fetchConfig();
				ToastUtil.show(this.activity.context, "恭喜，注册成功~");
				final Timer timer = new Timer();
				// Two tasks share one timer: the finish task fires at 500 ms, and the task at 600
				// ms cancels the timer so its thread ends after the finish has run.
				timer.schedule(new RegisterFinishTimerTask(this), 500);
				timer.schedule(new TimerTask() {
					public void run() {
						timer.cancel();
					}
				}, 600);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
