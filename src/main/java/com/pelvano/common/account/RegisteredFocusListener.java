package com.pelvano.common.account;

import android.view.View;

/**
 * Shows the clear button only while the username field has focus and is non-empty.
 */
class RegisteredFocusListener implements View.OnFocusChangeListener {

	final LoginByRegisteredActivity activity;

	RegisteredFocusListener(LoginByRegisteredActivity target) {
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
