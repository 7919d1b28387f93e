/*
 * Handles the replies to an avatar upload for ImproveInfoActivity. onStart shows the loading view,
 * and the other callbacks dismiss it. The server's JSON reply is read in onFailureData: "ok"
 * updates the shared UserProfile and refreshes the photo status, "ng" shows the server message,
 * and any other result shows the generic failure toast. Transport errors and the no-network case
 * end in that same toast.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;
import android.widget.Toast;

import com.iss.yimi.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler extends app.common.net.ApiCallback{
	
	final ImproveInfoActivity activity;
	final UserProfile user;
	
	AvatarUploadHandler(final ImproveInfoActivity activity, final UserProfile user){
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void onSuccessData(Object responseBody) {
		super.onSuccessData(responseBody);
		activity.dismissLoading();
	}

	@Override
	public void onFailureData(Object responseBody) {
		super.onFailureData(responseBody);
		String resultType = null;
		String resultMsg = null;
		
		Integer avatarStatus = null;
		
		try{
			// The body must be a JSON string. A parse error leaves resultType null, so the reply
			// falls through to the generic failure toast.
			JSONObject resultJson = new JSONObject((String) responseBody);
			Log.i("test", "updAvatar:"+resultJson.toString());
			resultType = (String) resultJson.get("result");
			resultMsg = (String) resultJson.opt("txt_msg");
			avatarStatus = resultJson.optInt("avatar_status", 0);
		}catch(JSONException e){
			e.printStackTrace();
		}
		if(resultType != null && "ok".equals(resultType)){
			user.setAvatarStatus(avatarStatus+"");
			// Only status 3 makes txt_msg the new avatar value. A missing avatar_status reads as 0
			// and updates the status alone.
			if(avatarStatus != null && avatarStatus == 3){
				user.setAvatar(resultMsg);
			}
			activity.refreshPhotoStatus();
		}else if(resultType != null && "ng".equals(resultType)){
			Toast.makeText(activity.getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
		}else{
			activity.showModifyFailToast();
		}
		activity.dismissLoading();
	}

	@Override
	public void onFailure(Throwable error, int statusCode, String strMessage) {
		super.onFailure(error, statusCode, strMessage);
		activity.dismissLoading();
		activity.showModifyFailToast();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onNoNetwork() {
		super.onNoNetwork();
		activity.dismissLoading();
		activity.showModifyFailToast();
	}
}
