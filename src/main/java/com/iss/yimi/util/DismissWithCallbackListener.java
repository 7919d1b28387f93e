/*
 * Click listener that first dismisses its dialog and then passes the same clicked view on to a
 * wrapped listener. Either of the two may be null, and a null one is skipped.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissWithCallbackListener implements View.OnClickListener {
	
	final Dialog dialog;
	final View.OnClickListener listener;
	
	DismissWithCallbackListener(Dialog dialog, View.OnClickListener listener){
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
