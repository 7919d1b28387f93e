/*
 * Handles a login response for LoginActivity. It acts only when both the transport apiCode and the
 * body's message.code equal "200". It saves a UserProfile built from "data", records the last
 * login time and reports the login to TCAgent. It then starts the registration-id upload, the
 * user-info request and a RongCloud config fetch, shows a success toast and closes the activity
 * half a second later through RegisterFinishTask. Other codes do nothing, and exceptions are
 * printed and swallowed.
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
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class LoginHandler extends AbstractJsonResponseListener {
	final LoginActivity activity;

	LoginHandler(LoginActivity target) {
		activity = target;
	}

	public Context getContext() {
		return this.activity;
	}

	public void onResponse(JSONObject body, String apiCode, int statusCode) {
		if ("200".equals(apiCode)) {
			try {
				// optJSONObject returns null when "message" is absent, so the optString call below
				// throws and the catch at the end absorbs it.
				JSONObject message = body.optJSONObject("message");

				String code = message.optString("code");

				if (code.equals("200")) {

					JSONObject data = body.optJSONObject("data");
					UserProfile userInfo = new UserProfile();
					// Without "data", an empty UserProfile is still saved.
					if (data != null) {
						userInfo.setAccount(data.optString("account"));
						userInfo.setMobile(data.optString("mobile"));
						userInfo.setUserToken(data.optString("token"));
					}
					UserManager.getInstance().saveUser(this.activity.context, userInfo);// 保存
					// 记录最后一次成功登陆的时间
					PrefsHelper.getInstance(getContext()).putLong(
							"last_login_time", System.currentTimeMillis());
					if (!StringUtils.isEmptyOrNull(userInfo.getAccount()) && !StringUtils.isEmptyOrNull(userInfo.getNickName())) {
						TCAgent.onLogin(userInfo.getAccount() + "", TDAccount.AccountType.REGISTERED, userInfo.getNickName());
					}

					this.activity.uploadRegistrationId();
					this.activity.requestUserInfo();
					RongCloudManager.getInstance(this.activity).fetchConfig();
					ToastUtil.show(this.activity.context, "登录成功");
					final Timer timer = new Timer();
					final RegisterFinishTask finishTask = new RegisterFinishTask(this);
					// The wrapper runs the finish task once after 500 ms and cancels the timer in
					// finally, so the timer's thread ends even if finishing throws.
					timer.schedule(new TimerTask() {
						public void run() {
							try {
								finishTask.run();
							} finally {
								timer.cancel();
							}
						}
					}, 500);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
