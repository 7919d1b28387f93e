/*
 * Click listener that dismisses its dialog, doing nothing when it was built with a null dialog.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {
	
	final Dialog dialog;
	
	DismissDialogListener(Dialog dialog){
		
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog!=null){
			dialog.dismiss();
		}
	}

}
