/*
 * Handles the reply to a work start time update for MineInfoActivityV4. When desc is "200" it
 * shows a toast, sets the result to OK, updates the cached user and then refreshes the displayed
 * text.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ToastUtil;

import org.json.JSONObject;

class WorkTimeSettingCallback extends AbstractJsonResponseListener{
	
	final MineInfoActivityV4 activity;
	final String workTime;

	WorkTimeSettingCallback(MineInfoActivityV4 activity,
			String workTime) {
		super();
		this.activity = activity;
		this.workTime = workTime;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public void onResponse(JSONObject json, String desc, int errorcode) {
		super.onResponse(json, desc, errorcode);
		if (desc.equals("200")) {
			ToastUtil.show(activity.context, "参加工作时间设置成功！");
			activity.setResult(BasicActivity.RESULT_OK);
			// The not-yet-working label sets has-work to "0" and clears the time; any other value
			// sets it to "1" and is stored with "-01" appended.
			if (workTime.equals("暂未参加工作")) {
				activity.user.setHasWork("0");
				activity.user.setWorkTime("");
			} else {
				activity.user.setHasWork("1");
				activity.user.setWorkTime(workTime + "-01");
			}
			activity.updateWorkTimeText();
		}
	}
}
