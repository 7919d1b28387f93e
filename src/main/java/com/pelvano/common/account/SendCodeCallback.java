/*
 * Handles the reply to a verification-code request for the given phone. On tag "200" it reads
 * message.code. With "2037" it shows a dialog offering to go and log in. With "200" it stores the
 * returned token, swaps the get-code control for a waiting label and starts a Timer whose
 * RegisterCountdownTask counts 60 seconds down.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.DialogHelper;

import java.util.Timer;

import org.json.JSONObject;

class SendCodeCallback extends AbstractJsonResponseListener {
	final LoginByRegisteredActivity activity;
	final String phone;

	SendCodeCallback(LoginByRegisteredActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public int getShowType(String tag) {
		int showType = super.getShowType(tag);
		// Tag "2037" gets show type 0 in place of the base class's value.
		if (tag.equals("2037")) {
			showType = 0;
		}
		return showType;
	}

	@Override
	public void onResponse(JSONObject dataJson, String tag, int requestID) {

		if (tag.equals("200")) {
			JSONObject message = dataJson.optJSONObject("message");
			String msgCode = message.optString("code");
			String msg = message.optString("info");
			if (msgCode.equals("2037")) {
				DialogHelper.showOkDialog(activity.context, "", msg, "去登录", new ConfirmClickListener(this));
			} else if (msgCode.equals("200")) {
				// If the reply has no data object, the exception is printed and the previous token
				// stays in place.
				try {
					JSONObject data = dataJson.optJSONObject("data");
					activity.token = data.optString("token");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				activity.sendWaiting.setVisibility(View.VISIBLE);
				activity.verificationCodeGet.setVisibility(View.GONE);
				activity.countdown = 60;
				activity.sendWaiting.setText(activity.getString(R.string.login_send_watting, activity.countdown + "秒后重新发送"));
				activity.codeTimer = new Timer();
				// The first tick comes after 1000 ms and then every 1000 ms. The timer lives on
				// the activity so that CountdownRunnable can cancel it.
				activity.codeTimer.schedule(new RegisterCountdownTask(this), 1000, 1000);
			}
		}
	}

}
