/*
 * Click listener that dismisses its dialog before invoking a wrapped listener with the clicked
 * view. A null dialog or a null listener is skipped.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissWithHandlerListener implements View.OnClickListener {
	
	final Dialog dialog;
	final View.OnClickListener listener;
	
	DismissWithHandlerListener(Dialog dialog, View.OnClickListener listener){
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
