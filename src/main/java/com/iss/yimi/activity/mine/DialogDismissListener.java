/*
 * Click handler that dismisses the dialog it was built with, and does nothing when that dialog is
 * null.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final ResumeWorkExperienceActivity activity;
	final Dialog dialog;

	DialogDismissListener(ResumeWorkExperienceActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (dialog != null)
			dialog.dismiss();
	}

}
