package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.validation.ValidatedView;

class FanxianApplyValidator3 implements ValidatedView.ValidationRule {
	final FanxianApplyActivity activity;
	FanxianApplyValidator3(FanxianApplyActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean check(View view) {
		// Passes only once a card back photo is set; the view argument is not used.
		return activity.cardBackPhoto != null;
	}
}
