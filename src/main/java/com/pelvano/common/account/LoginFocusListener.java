package com.pelvano.common.account;

import android.view.View;

/**
 * Shows the username clear button only while the field has focus and holds at least one character.
 */
class LoginFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	LoginFocusListener(LoginActivity target) {
		activity = target;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if ((hasFocus)
				&& (this.activity.usernameInput.getText().toString().length() > 0)) {
			this.activity.clearUsername.setVisibility(View.VISIBLE);
			return;
		}
		this.activity.clearUsername.setVisibility(View.INVISIBLE);
	}
}
