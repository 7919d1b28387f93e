/*
 * Handles the reply to a work-experience request for ResumeWorkExperienceActivity, using the
 * activity's context. After the base handling, every reply re-enables the rightText1 view. Only
 * code "200" sets RESULT_OK and finishes the activity, so any other code leaves the screen open
 * for another try.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;

import com.iss.yimi.R;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

class ResumeWorkExperienceCallback extends AbstractJsonResponseListener {
	final ResumeWorkExperienceActivity activity;

	ResumeWorkExperienceCallback(ResumeWorkExperienceActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity.context;
	}

	@Override
	public void onResponse(JSONObject res, String code, int state) {
		super.onResponse(res, code, state);
		activity.findViewById(R.id.rightText1).setEnabled(true);
		if (code.equals("200")) {
			activity.setResult(BasicActivity.RESULT_OK);
			activity.finish();
		}
	}
}
