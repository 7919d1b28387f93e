/*
 * Handles the reply to a verification-code request for MineForgotPasswordActivity. Message code
 * 1005 shows an account-disabled dialog. Code 200 stores the returned token, replaces the code
 * button with the waiting text, and starts a Timer. Through CountdownTask and CountdownTick, that
 * timer counts 60 seconds down on the activity's shared fields.
 */
package com.pelvano.common.account;

import android.content.Context;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.DialogHelper;

import java.util.Timer;

import org.json.JSONObject;

class SendCodeResponse extends AbstractJsonResponseListener {
    final MineForgotPasswordActivity activity;
    SendCodeResponse (MineForgotPasswordActivity act) {
      activity = act;
    }

    @Override
    public Context getContext () {
      return activity.context;
    }

    /**
     * Returns show type 0 for code 1005 in place of the base value, since onResponse reports that
     * code with its own dialog.
     */
    @Override
    public int getShowType (String code) {
      int showType = super.getShowType(code);
      if (code.equals("1005")) {
        showType = 0;
      }
      return showType;
    }

    @Override
    public void onResponse (JSONObject obj, String statusCode, int seq) {
      if (statusCode.equals("200")) {
        String code = obj.optJSONObject("message").optString("code");
        if (code.equals("1005")) {
        DialogHelper.showOkDialog(activity.context, "", "账号被禁用，不能登录",
          "知道了", null);
        } else if (code.equals("200")) {
          // A missing data object makes the chained optString call throw. The exception is caught
          // here, so the token keeps its previous value and the countdown still starts.
          try {
            activity.token = obj.optJSONObject("data").optString("token");
          } catch (Exception e) {
            e.printStackTrace();
          }
          activity.sendWaitingView.setVisibility(View.VISIBLE);
          activity.verificationCodeButton.setVisibility(View.GONE);
          activity.countdownSeconds = 60;
          activity.sendWaitingView.setText(
            activity.getString(R.string.login_send_watting, activity.countdownSeconds + "秒后重新发送"));
          activity.countdownTimer = new Timer();
          activity.countdownTimer.
            schedule(new CountdownTask(this), 1000, 1000);
        }
        }
      }
  }
