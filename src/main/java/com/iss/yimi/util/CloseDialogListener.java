/*
 * Click listener that dismisses the dialog it was built with; if that dialog is null, a click does
 * nothing.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements android.view.View.OnClickListener {
	
	final Dialog dialog;
	
	CloseDialogListener(Dialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog!=null)
			dialog.dismiss();
	}

}
