package com.pelvano.common.jpush;

import android.content.Context;

import com.iss.yimi.util.LogUtil;

import org.json.JSONObject;

//显示升级提示
class LevelUpgradeRunnable implements Runnable {
final MyReceiver receiver;final Context context;final JSONObject object;
LevelUpgradeRunnable(MyReceiver receiver, Context context, JSONObject object) {
	this.receiver = receiver;
	this.context = context;
	this.object = object;
}
@Override
public void run() {
	// Re-enters showLevelUpgradeDelayed, so the 3 s wait repeats until neither blocking activity
	// is on top.
	try {
		LogUtil.i("JIGUANG MyReceiver", "showLevelUpgrade 3000");
		receiver.showLevelUpgradeDelayed(context, object);
	} catch (Exception e) {

		e.printStackTrace();
	}
}
}
