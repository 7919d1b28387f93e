/*
 * Handles the reply to setting a password from MineSetPasswordActivity. Message code 2029 opens a
 * two-button dialog that offers the forgot-password screen or cancel. Any other non-empty code
 * goes through the session check and, if that returns false, a success toast and a RESULT_OK
 * finish.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class MineSetPasswordResponse extends AbstractJsonResponseListener {
    final MineSetPasswordActivity activity;
  MineSetPasswordResponse (MineSetPasswordActivity act) {
    this.activity = act;
  }

  @Override
  public Context getContext() {
    return activity.context;
  }

  /**
   * Forces show type 0 for code 2029 in place of the base class value, because onResponse shows
   * its own dialog for that code.
   */
  @Override
  public int getShowType(String code) {
    int showType = super.getShowType(code);
    if (code.equals("2029")) {
      showType = 0;
    }
    return showType;
  }

  @Override
  public void onResponse(JSONObject result, String statusCode, int seq) {
    if ("200".equals(statusCode)) {
      JSONObject message = result.optJSONObject("message");
      // An empty or absent message code ends handling with no feedback to the user.
      if (StringUtils.isEmpty(message.optString("code"))) {
        return;
      }
      if (message.optString("code").equals("2029")) {
        DialogUtils.showDoubleButtonDialog(activity.context, 0, null,
          message.optString("info"), "忘记密码", activity.getString(R.string.cancel),
          new StartForgotPasswordListener(this), new NoOpClickListener(this));
        return;
      }
      if (!ApiHelper.handleSessionCode(activity.context, result)) {
        ToastUtil.showToast(activity.context, "密码设置成功");
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
      }
    }
  }
}
