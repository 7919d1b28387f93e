/*
 * Username watcher for LoginByRegisteredActivity that follows the same rule as LoginTextWatcher.
 * After each edit, non-blank text in a focused field shows the clear button and enables the orange
 * send-code button. Any other state hides the clear button and greys out and disables send-code.
 */
package com.pelvano.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

class RegisteredTextWatcher implements TextWatcher {

	final LoginByRegisteredActivity activity;

	RegisteredTextWatcher(LoginByRegisteredActivity target) {
		activity = target;
	}

	public void afterTextChanged(Editable s) {
		if ((StringUtils.isNotBlank(s.toString()))
				&& (this.activity.usernameInput.hasFocus())) {
			this.activity.clearUsername.setVisibility(View.VISIBLE);
			LoginByRegisteredActivity loginActivity = this.activity;
			loginActivity.verificationCodeGet.setTextColor(activity.getResources().getColor(R.color.app_orange));
			loginActivity.verificationCodeGet.setEnabled(true);
		} else {
			this.activity.clearUsername.setVisibility(View.INVISIBLE);
			LoginByRegisteredActivity loginActivity = this.activity;
			loginActivity.verificationCodeGet.setTextColor(activity.getResources().getColor(R.color.app_gray9));
			loginActivity.verificationCodeGet.setEnabled(false);
		}
		// This is called after either branch, so the register button is recomputed on every edit,
		// including deletions that empty the field.
		this.activity.updateRegisterButton();
	}

	public void beforeTextChanged(CharSequence s,
								  int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s,
							  int start, int before, int count) {
	}
}
