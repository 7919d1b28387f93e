/*
 * Handles the server reply to a submitted report. On code "200", and if the session check does not
 * take over, it shows a one-button success dialog. Closing that dialog runs ReportDismissListener,
 * which finishes the report screen with RESULT_OK.
 */
package com.iss.yimi.activity.service;

import android.content.Context;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class ReportResponseHandler extends AbstractJsonResponseListener implements GiveUpListener {


	final MicunJubaoActivity activity;

	ReportResponseHandler(MicunJubaoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response, String code, int type) {
		// Any code other than "200" is ignored with no message.
		if ("200".equals(code)) {
			activity.setProgressVisible(true);
			// When handleSessionCode returns true, no success dialog is shown.
			if (!ApiHelper.handleSessionCode(activity.context, response)) {
				String text = activity.getString(R.string.good);

				DialogUtils
						.showOneButtonDialog(
								activity,
								0,
								true,
								activity.getString(R.string.prompt),
								"举报成功！\n我们会尽快处理，感谢您的支持。",
								text, new TalkItemClickListener(
										ReportResponseHandler.this),
								new ReportDismissListener(ReportResponseHandler.this));
			}
		}
	}

	@Override
	public Context getContext() {
		// Callers get the activity's stored context field, set by the activity itself.
		return activity.context;
	}
}
