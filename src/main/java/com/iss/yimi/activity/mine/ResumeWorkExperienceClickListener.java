/*
 * Opens ResumeWorkExperienceActivity for result with request code 1003, passing the resume JSON
 * captured at construction as a string under the "data" key.
 */
package com.iss.yimi.activity.mine;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

class ResumeWorkExperienceClickListener implements View.OnClickListener{

	final OnlineResumeActivity activity; 
	final JSONObject resumeData;
	
	ResumeWorkExperienceClickListener(final OnlineResumeActivity activity, final JSONObject resumeData){
		this.activity = activity;
		this.resumeData = resumeData;
	}
	
	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("data", resumeData.toString());
		activity.openActivityForResult(ResumeWorkExperienceActivity.class, b, 1003);
	}
	
}
