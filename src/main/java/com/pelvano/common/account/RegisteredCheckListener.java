/*
 * Recomputes LoginByRegisteredActivity's register button through updateRegisterButton on every
 * checkbox toggle, whatever the new state.
 */
package com.pelvano.common.account;

import android.widget.CompoundButton;

class RegisteredCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginByRegisteredActivity activity;

	RegisteredCheckListener(LoginByRegisteredActivity target) {
		activity = target;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.updateRegisterButton();
	}
}
