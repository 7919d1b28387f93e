/*
 * Loads the online resume reply for OnlineResumeActivity. It stores the "data" object on the
 * activity, merges it into the saved UserProfile, and then fills the screen's four sections plus
 * the public checkbox. Replies other than "200" are ignored, and any exception stops the update
 * partway and is only printed.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.UserManager;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ResumeInfoResponseHandler extends AbstractJsonResponseListener{
	
	final OnlineResumeActivity activity;
	
	ResumeInfoResponseHandler(final OnlineResumeActivity activity){
		this.activity = activity;
	}
	
	
	
	@Override
	public Context getContext() {
		return activity.context;
	}



	@Override
	public void onResponse(JSONObject json, String command, int flags) {
		if (!"200".equals(command)) {
            return;
        }
		
		try {
			// getJSONObject throws when "data" is missing. The catch below then skips both the
			// save and all rendering.
			activity.resumeJson = json.getJSONObject("data");
			
			// 修改简历信息并保存
			UserProfile user = UserManager.getInstance().loadUser(activity.context);
			if(activity.resumeJson!=null && user!=null) {
				user.updateFromJson(activity.resumeJson);
				UserManager.getInstance().saveUser(activity.context, user);
			}
			// 判断用户是否设置过公开/隐藏信息，如果没有设置过，弹出提醒框
			if(activity.resumeJson==null) {
				return;
			}
			
			// A set_show other than 1 (a missing value counts as 0) means the user never chose
			// public or hidden, so the prompt appears. Rendering still continues after it.
			int setShow = activity.resumeJson.optInt("set_show", 0);
			if(setShow!=1) {
				activity.showPublicDialog();
			}
			
			// Without a default, a missing is_show reads as 0.
			int isShow = activity.resumeJson.optInt("is_show");
			activity.setOpenCheckState(isShow);
			activity.renderBasicInfo(activity.resumeJson);
			activity.renderJobIntention(activity.resumeJson);
			activity.renderEduExperience(activity.resumeJson);
			activity.renderWorkExperience(activity.resumeJson);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
