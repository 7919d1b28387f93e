/*
 * Processes LoginActivity's login reply, gated on apiCode and message.code both being "200". On
 * success it persists a UserProfile taken from "data", stores the login timestamp, and reports the
 * login to TCAgent only when account and nickname are both non-empty. It then asks the activity to
 * upload the registration id and fetch user info, refreshes the RongCloud config and shows the
 * success toast. LoginFinishTask closes the activity 500 ms later. Any exception, including one
 * from a missing "message", is printed and dropped.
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

class LoginResponseHandler extends AbstractJsonResponseListener {
	final LoginActivity activity;

	LoginResponseHandler(LoginActivity target) {
		activity = target;
	}

	public Context getContext() {
		return this.activity;
	}

	public void onResponse(JSONObject body, String apiCode, int statusCode) {
		if ("200".equals(apiCode)) {
			try {
				// A reply without "message" makes message null, and the next line then throws into
				// the catch below, so nothing is saved.
				JSONObject message = body.optJSONObject("message");

				String code = message.optString("code");

				if (code.equals("200")) {

					JSONObject data = body.optJSONObject("data");
					UserProfile userInfo = new UserProfile();
					// A missing "data" still saves an empty UserProfile.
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
					final Timer finishTimer = new Timer();
					final LoginFinishTask finishTask = new LoginFinishTask(this);
					// A single-shot wrapper: the finish task runs after 500 ms and the finally
					// block cancels finishTimer so its worker thread does not linger.
					finishTimer.schedule(new TimerTask() {
						public void run() {
							try {
								finishTask.run();
							} finally {
								finishTimer.cancel();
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
