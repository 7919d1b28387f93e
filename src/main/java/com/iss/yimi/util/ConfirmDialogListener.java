/*
 * Confirm-button handler that parses two text fields into the static DialogUtils.rewardCount and
 * DialogUtils.rewardNumber. It then dismisses the dialog and forwards the click to an optional
 * listener, which can read the new values.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ConfirmDialogListener implements View.OnClickListener {
	
	final EditText countInput;
	final EditText salaryInput;
	final Dialog dialog;
	final View.OnClickListener listener;
	
	ConfirmDialogListener(EditText countInput, EditText salaryInput, Dialog dialog,
			View.OnClickListener listener){
		
		this.countInput=countInput;
		this.salaryInput=salaryInput;
		this.dialog=dialog;
		this.listener=listener;
	}
	
	@Override
	public void onClick(View v) {
		
		// Any parse failure stores 0 rather than keeping the previous value. This covers empty
		// text, non-digits, and numbers beyond int range such as "99999999999".
		try {
			DialogUtils.rewardCount=Integer.parseInt(countInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.rewardCount=0;
		}
		try {
			DialogUtils.rewardNumber=Integer.parseInt(salaryInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.rewardNumber=0;
		}
		
		// Dismissal and the callback run only after both fields are stored, so the listener always
		// sees this click's values.
		if (dialog!=null){
			dialog.dismiss();
		}
		
		if (listener!=null)
			listener.onClick(v);
		
	}

}
