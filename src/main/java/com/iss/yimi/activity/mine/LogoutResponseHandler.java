/*
 * Finishes logout from AboutActivity once the server answers with command "200". It first
 * broadcasts the com.iss.yimi.MainActivity.logout action, then clears the local user through
 * UserManager, and last opens LoginActivity while finishing the current screen. Any other command
 * leaves the local session untouched.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.iss.yimi.util.UserManager;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class LogoutResponseHandler extends AbstractJsonResponseListener {
	
	final AboutActivity activity;
	
	
	LogoutResponseHandler(final AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void onResponse(JSONObject json, String command, int flags) {
        if ("200".equals(command)) {
            Intent i = new Intent();
            i.setAction("com.iss.yimi.MainActivity.logout");
            activity.sendBroadcast(i);
            UserManager.getInstance().logout(activity);
            //返回到登录页面重新登录
            activity.openActivityAndFinish(LoginActivity.class, null, true);
        }
	}		
}
