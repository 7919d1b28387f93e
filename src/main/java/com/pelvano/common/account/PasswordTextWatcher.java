package com.pelvano.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * After each password edit, a non-empty field shows the clear button, and the login button is
 * rechecked.
 */
class PasswordTextWatcher implements TextWatcher {

	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity target) {
		activity = target;
	}

	public void afterTextChanged(Editable s) {
		this.activity.clearPassword.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		this.activity.updatePasswordModeState();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
