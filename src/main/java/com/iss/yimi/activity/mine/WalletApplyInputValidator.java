/*
 * Validation rule for the withdrawal amount on WalletApplyActivity. Both check overloads read the
 * activity's amountView, not the view passed in. Only numbers above 2 and at most maxAmount pass:
 * with maxAmount 10, "2" and "10.5" fail, "2.5" and "10" pass, and text that cannot be parsed
 * fails.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.iss.yimi.validation.TextValidatedView;

class WalletApplyInputValidator implements TextValidatedView.TextValidationRule{
	
	final WalletApplyActivity activity;

	WalletApplyInputValidator(final WalletApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean check(View v) {
		return check((TextView) v);
	}

	@Override
	public boolean check(TextView v) {
		String amount = activity.amountView.getText().toString();
		if(amount == null){
			return false;
		}
		try{
			double iAmount = Double.parseDouble(amount);
			if(activity.maxAmount >= iAmount && iAmount > 2){
				return true;
			}
			return false;
		}catch(Exception e){
			return false;
		}
	}
}
