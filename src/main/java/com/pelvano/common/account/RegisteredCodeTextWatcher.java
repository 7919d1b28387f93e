package com.pelvano.common.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit of the SMS code on the register screen, the register button is rechecked.
 */
class RegisteredCodeTextWatcher implements TextWatcher {

	final LoginByRegisteredActivity activity;

	RegisteredCodeTextWatcher(LoginByRegisteredActivity target) {
		activity = target;
	}

	public void afterTextChanged(Editable s) {
		this.activity.refreshRegisterState();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
