/*
 * A validation rule that accepts every view; it is ValidatedView's default rule.
 */
package com.iss.yimi.validation;

import android.view.View;

import com.iss.yimi.validation.ValidatedView.ValidationRule;

final class AlwaysValidRule implements ValidationRule {

	@Override
	public boolean check(View view) {
		return true;
	}
	
}
