package com.pelvano.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.mine.OnlineResumeActivity;

/**
 * OK of the complete-your-resume prompt: closes the dialog, then runs the listener, or without one
 * opens the online resume.
 */
final class DialogDismissOrResumeListener implements View.OnClickListener {
	final Dialog dialog;
	final View.OnClickListener listener;
	final Context context;

	DialogDismissOrResumeListener(Dialog dialog, View.OnClickListener listener, Context context) {
		this.dialog = dialog;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (listener != null) {
			listener.onClick(v);
		} else {
			context.startActivity(new Intent(context, OnlineResumeActivity.class));
		}
	}
}
