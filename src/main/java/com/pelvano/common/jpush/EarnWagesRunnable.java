package com.pelvano.common.jpush;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

//显示赚工资提示
class EarnWagesRunnable implements Runnable {
final MyReceiver receiver;final JSONObject object; final Context context;
EarnWagesRunnable(MyReceiver receiver, JSONObject object, Context context) {
	this.receiver = receiver;
	this.object = object;
	this.context = context;
}
@Override
public void run() {
	// Calls back into showEarnWages, which re-checks the top activity. So this repeats every 3 s
	// while EarnWagesActivity stays on top.
	try {
		LogUtil.i("JIGUANG MyReceiver", "showEarnWages 3000 explain:" + object.optString("explain", ""));
		receiver.showEarnWages(context, object);
	} catch (Exception e) {

		e.printStackTrace();
	}
}
}
