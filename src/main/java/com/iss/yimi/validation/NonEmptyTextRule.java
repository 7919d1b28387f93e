/*
 * A validation rule, and TextValidatedView's default, that passes when a TextView's text is
 * non-empty according to StringUtils.isEmpty.
 */
package com.iss.yimi.validation;

import android.view.View;
import android.widget.TextView;

import com.pelvano.common.util.StringUtils;
import com.iss.yimi.validation.TextValidatedView.TextValidationRule;

final class NonEmptyTextRule implements TextValidationRule {

	@Override
	public boolean check(View view) {
		// The cast throws ClassCastException for a view that is not a TextView. A null view
		// passes.
		return check((TextView)view);
	}

	@Override
	public boolean check(TextView view) {
		if (view == null) {
			return true;
		}
		return !StringUtils.isEmpty(view.getText());
	}

}
