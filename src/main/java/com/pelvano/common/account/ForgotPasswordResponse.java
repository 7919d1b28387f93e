/*
 * Handles the server reply to MineForgotPasswordActivity's password request. On status "200", if
 * ApiHelper reports no session code, it shows a success toast and closes the activity with
 * RESULT_OK.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class ForgotPasswordResponse extends AbstractJsonResponseListener {
    final MineForgotPasswordActivity activity;
    ForgotPasswordResponse(MineForgotPasswordActivity act) {
      this.activity = act;
    }
    @Override
    public Context getContext() {
      return activity.context;
    }

    @Override
    public void onResponse(JSONObject result, String statusCode, int seq) {
      if ("200".equals(statusCode)) {
        // When handleSessionCode returns true, the success steps are skipped and the activity
        // stays open. Any status other than "200" does nothing here.
        if (!ApiHelper.handleSessionCode(activity.context, result)) {
          ToastUtil.showToast(activity.context, "密码设置成功");
          activity.setResult(BasicActivity.RESULT_OK);
          activity.finish();
        }
      }
    }
  }
