/*
 * Re-evaluates the login button through LoginActivity.updateLoginButton on every checkbox toggle,
 * whichever way the box turned.
 */
package com.pelvano.common.account;

import android.widget.CompoundButton;

class LoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	LoginCheckListener(LoginActivity target) {
		activity = target;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.updateLoginButton();
	}
}
