package com.pelvano.common.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit of the SMS code, the login button is rechecked.
 */
class VerificationCodeTextWatcher implements TextWatcher {

	final LoginActivity activity;

	VerificationCodeTextWatcher(LoginActivity target) {
		activity = target;
	}

	public void afterTextChanged(Editable s) {
		this.activity.updateCodeModeState();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
