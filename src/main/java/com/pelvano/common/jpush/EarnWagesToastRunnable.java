package com.pelvano.common.jpush;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

//显示toast
class EarnWagesToastRunnable implements Runnable {
final MyReceiver receiver;final Context context;final JSONObject object; 
EarnWagesToastRunnable(MyReceiver receiver, Context context, JSONObject object) {
	this.receiver = receiver;
	this.context = context;
	this.object = object;
}
@Override
public void run() {
	// Runs 200 ms after showEarnWages, on the handler's thread. Toast failures are printed and
	// swallowed.
	try {
		LogUtil.i("JIGUANG MyReceiver", "showEarnWages 200");
		receiver.showEarnWagesToast(context, object);
	} catch (Exception e) {

		e.printStackTrace();
	}
}
}
