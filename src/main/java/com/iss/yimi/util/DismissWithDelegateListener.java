/*
 * Click listener that dismisses its dialog and then hands the clicked view to a wrapped listener,
 * in that order. A null dialog or null listener is simply skipped.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissWithDelegateListener implements View.OnClickListener {
	
	final Dialog dialog;
	final View.OnClickListener listener;
	
	DismissWithDelegateListener(Dialog dialog, View.OnClickListener listener){
		this.dialog=dialog;
		this.listener=listener;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog!=null){
			dialog.dismiss();
		}
		if (listener!=null)
			listener.onClick(v);
		
	}

}
