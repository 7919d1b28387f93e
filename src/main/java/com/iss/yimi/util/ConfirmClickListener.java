/*
 * Click handler for a dialog's confirm button. It stores the number typed in countInput into the
 * shared DialogUtils.rewardCount, dismisses the dialog, and then forwards the click to the wrapped
 * listener, so that listener already sees the new count.
 */
package com.iss.yimi.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ConfirmClickListener implements View.OnClickListener{
    final EditText countInput;
    final View.OnClickListener listener;
    final Dialog dialog;
    
    ConfirmClickListener(EditText countInput,Dialog dialog,View.OnClickListener listener)
    {
    	this.countInput = countInput;
    	this.dialog = dialog;
    	this.listener = listener;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	// Non-numeric or empty input stores 0 instead of failing.
    	try {
    		DialogUtils.rewardCount = Integer.parseInt(countInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.rewardCount = 0;
		}
        if (dialog != null) {
            dialog.dismiss();
        }
        if(listener!=null)
        {
        	listener.onClick(v);
        }
    }
}
