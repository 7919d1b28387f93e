/*
 * Handles the password reply for LoginSetPasswordActivity. On status "200", if
 * ApiHelper.handleSessionCode returns false, it closes the activity with RESULT_OK and shows no
 * toast.
 */
package com.pelvano.common.account;

import android.content.Context;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class SetPasswordResponse extends AbstractJsonResponseListener {
    final LoginSetPasswordActivity activity;

    SetPasswordResponse (LoginSetPasswordActivity act) {
      activity = act;
    }

    /**
     * Returns the activity itself as the context, not a separate context field like the other
     * account listeners use.
     */
    @Override
    public Context getContext() {
      return activity;
    }

    @Override
    public void onResponse (JSONObject result, String statusCode, int seq) {
      if (statusCode.equals("200")) {
        if (!ApiHelper.handleSessionCode(activity, result)) {
          activity.setResult(BasicActivity.RESULT_OK);
          activity.finish();
        }
      }
    }
  }
