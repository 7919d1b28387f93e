/*
 * Click listener that closes its dialog first and then forwards the same view to a wrapped
 * listener. Either reference may be null, and a null one is skipped without error.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;

final class DismissWithForwardListener implements View.OnClickListener {
	
	final Dialog dialog;
	final View.OnClickListener listener;
	
	DismissWithForwardListener(Dialog dialog, View.OnClickListener listener){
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
