/*
 * Handles the server reply to a job application on the work detail screen. A message code of 200
 * opens a success dialog, and codes 3001 to 3005 show the server's info text and reset the action
 * buttons. getShowType replaces the base listener's show type with 0 for those same five codes;
 * onResponse then shows its own dialog for them.
 */
package com.iss.yimi.activity.work;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class ApplyResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;

	ApplyResponseCallback(WorkDetailActivityV6 activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public int getShowType(String code) {
		int showType = super.getShowType(code);
		if ((code.equals("3001")) || (code.equals("3002")) || (code.equals("3003"))
				|| (code.equals("3004")) || (code.equals("3005")))
			showType = 0;
		return showType;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		// Transport codes other than 200 are ignored here; the outcome is read from the nested
		// message object.
		if ("200".equals(code)) {
			JSONObject message = response.optJSONObject("message");
			String messageCode = message.optString("code");
			if ((!messageCode.equals("3001")) && (!messageCode.equals("3002")) && (!messageCode.equals("3003")) && (!messageCode.equals("3004"))
					&& (!messageCode.equals("3005"))) {
				// handleAuthError is checked only for message code 200, and the success dialog
				// opens only when it returns false.
				if ((messageCode.equals("200")) && (!ApiHelper.handleAuthError(this.activity.context, response)))
					DialogUtils.showPromptConfirmDialog(this.activity, "申请成功~",
							this.activity.getResources().getString(R.string.know), new ApplySuccessClickListener(this),
							null);
			} else {
				String info = message.optString("info");
				DialogUtils.showPromptConfirmDialog(this.activity.context, info, "知道了", null, null);
				// For 3005 the last argument is "0", and for the other four codes it is "1"; the
				// second argument is "0" in both cases.
				if (messageCode.equals("3005")) {
					WorkDetailActivityV6.dispatchUpdateActionButtons(this.activity, "0", this.activity.isStore, "0");
				} else {
					WorkDetailActivityV6.dispatchUpdateActionButtons(this.activity, "0", this.activity.isStore, "1");
				}
			}
		}
	}
}
