/*
 * Handles the send-code response: success stores the token and starts a 60-second countdown timer,
 * while a rejection in the body shows its message and makes the send text clickable again.
 */
package com.iss.yimi.activity.account;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;

import java.util.Timer;

import org.json.JSONObject;

class SendCodeCallback extends AbstractJsonResponseListener {
    final FirstVerifyMobileActivity activity;

    SendCodeCallback(FirstVerifyMobileActivity firstVerifyMobileActivity) {
        this.activity = firstVerifyMobileActivity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject json, String code, int responseId) {
        // Two codes are checked: the code argument and message.code in the body; a code argument
        // other than "200" does nothing at all.
        if (code.equals("200")) {
            JSONObject message = json.optJSONObject("message");
            if (message.optString("code").equals("200")) {
                try {
                    // A missing data object throws inside the try, so the countdown still starts,
                    // without a new token.
                    JSONObject data = json.optJSONObject("data");
                    activity.token = data.optString("token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.countdownSeconds = 60;
                activity.getVerifyText.setText(activity.getString(R.string.login_send_watting, activity.countdownSeconds + "秒后重新发送"));
                activity.timer = new Timer();
                // CountdownTimerTask first runs one second after scheduling and then every second;
                // each success puts a fresh Timer in the field.
                activity.timer.schedule(new CountdownTimerTask(this), 1000L, 1000L);
            } else {
                String info = message.optString("info");
                if (!StringUtils.isEmpty(info)) {
                    DialogUtils.showPromptGoodDialog(activity, info, new VerifyNoopClickListener(this), null);
                }
                activity.getVerifyText.setClickable(true);
            }
        }
    }

    @Override
    public int getShowType(String code) {
        // Returns 0 whatever the code is.
        return 0;
    }
}
