/*
 * Validation rule that passes only once the apply activity holds a card back photo; the view it is
 * given is ignored.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class FanxianCardBackValidator implements ValidatedView.ValidationRule {
	final FanxianApplyActivity activity;
	FanxianCardBackValidator(FanxianApplyActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean check(View view) {
		return activity.cardBackPhoto != null;
	}
}
