/*
 * Handles the send-code reply for LoginActivity. When apiCode and message.code are both "200", it
 * stores the returned token, swaps the send button for the waiting label and starts a 60-second
 * countdown on a new Timer driven by CountdownScheduleTask.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;

import java.util.Timer;

import org.json.JSONObject;

class LoginSendCodeHandler extends AbstractJsonResponseListener {

	final LoginActivity activity;

	LoginSendCodeHandler(LoginActivity target) {
		activity = target;
	}

	public Context getContext() {
		return activity.context;
	}

	public void onResponse(JSONObject json, String apiCode, int statusCode) {

		if (apiCode.equals("200")) {

			JSONObject message = json.optJSONObject("message");

			String code = message.optString("code");

			String info = message.optString("info");

			if (code.equals("200")) {

				try {
					JSONObject data = json.optJSONObject("data");
					// If "data" is missing, data.optString throws; the catch lets the countdown
					// start anyway, with the token left unchanged.
					activity.token = data.optString("token");
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.sendWaiting.setVisibility(View.VISIBLE);
				activity.verificationCodeGet.setVisibility(View.GONE);
				activity.countdown = 60;
				activity.sendWaiting
						.setText(activity.getString(
								R.string.login_send_watting,
								activity.countdown + "秒后重新发送"));
				activity.codeTimer = new Timer();
				// First tick after 1 s, then once a second: ticks 1 to 60 bring countdown from 59
				// down to 0, and tick 61 reaches -1 and stops the timer.
				activity.codeTimer.schedule(new CountdownScheduleTask(this), 1000, 1000);
			}
		}
	}
}
