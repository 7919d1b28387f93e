/*
 * Response handler for the user-info request. When the response note is "200", it merges the
 * returned data object into the stored user profile and saves it back through UserManager.
 */
package com.iss.yimi.util;

import android.content.Context;

import com.iss.yimi.model.UserProfile;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends AbstractJsonResponseListener {
	
	final Context context;
	
	UserInfoCallback(Context context){
		this.context=context;
	}
	
	@Override
	public Context getContext() {
		return context;
	}
	
	@Override
	public void onResponse(JSONObject result, String note, int id) {
		super.onResponse(result, note, id);
		// Any other note leaves the stored profile untouched.
		if ("200".equals(note)){
			try {
				// getJSONObject throws JSONException when "data" is missing or is not an object;
				// that exception is caught and logged. With no stored user, nothing is merged.
				JSONObject data = result.getJSONObject("data");
				UserProfile  user=UserManager.getInstance().loadUser(context);
				if (data!=null && user!=null){
					user.updateFromJson(data);
					UserManager.getInstance().saveUser(context, user);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
