package com.iss.yimi.activity.work;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class ApplyResponseCallback extends AbstractJsonResponseListener {
	final WorkDetailActivityV6 activity;

	ApplyResponseCallback(WorkDetailActivityV6 paramWorkDetailActivityV6) {
		this.activity = paramWorkDetailActivityV6;
	}

	@Override
	public Context getContext() {
		return this.activity.context;
	}

	@Override
	public int getShowType(String paramString) {
		// Codes 3001 to 3005 get show type 0; onResponse shows their "info" in its own dialog.
		int showType = super.getShowType(paramString);
		if ((paramString.equals("3001")) || (paramString.equals("3002")) || (paramString.equals("3003"))
				|| (paramString.equals("3004")) || (paramString.equals("3005")))
			showType = 0;
		return showType;
	}

	@Override
	public void onResponse(JSONObject paramJSONObject, String paramString, int paramInt) {
		if ("200".equals(paramString)) {
			// Outer status 200 only means the reply arrived; the real result is message.code. A
			// reply without "message" throws on the next line.
			JSONObject localJSONObject = paramJSONObject.optJSONObject("message");
			String str1 = localJSONObject.optString("code");
			if ((!str1.equals("3001")) && (!str1.equals("3002")) && (!str1.equals("3003")) && (!str1.equals("3004"))
					&& (!str1.equals("3005"))) {
				// The success dialog appears only for code 200 with no auth error; any other code
				// shows nothing.
				if ((str1.equals("200")) && (!ApiHelper.handleAuthError(this.activity.context, paramJSONObject)))
					DialogUtils.showPromptConfirmDialog(this.activity, "申请成功~",
							this.activity.getResources().getString(R.string.know), new ApplySuccessClickListener(this),
							null);
			} else {
				String str2 = localJSONObject.optString("info");
				DialogUtils.showPromptConfirmDialog(this.activity.context, str2, "知道了", null, null);
				// 3005 passes "0" as the third tab value, while 3001 to 3004 pass "1".
				if (str1.equals("3005")) {
					WorkDetailActivityV6.dispatchUpdateActionButtons(this.activity, "0", this.activity.isStore, "0");
				} else {
					WorkDetailActivityV6.dispatchUpdateActionButtons(this.activity, "0", this.activity.isStore, "1");
				}
			}
		}
	}
}
