/*
 * Username watcher for LoginActivity. After each edit, non-blank text in a focused field shows the
 * clear button and enables the orange send-code button. Otherwise the clear button is hidden and
 * send-code is greyed out and disabled.
 */
package com.pelvano.common.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

class LoginTextWatcher implements TextWatcher {

	final LoginActivity activity;

	LoginTextWatcher(LoginActivity target) {
		activity = target;
	}

	public void afterTextChanged(Editable s) {
		if ((StringUtils.isNotBlank(s.toString()))
				&& (this.activity.usernameInput.hasFocus())) {
			this.activity.clearUsername.setVisibility(View.VISIBLE);
			LoginActivity loginActivity = this.activity;
			loginActivity.verificationCodeGet.setTextColor(activity.getResources().getColor(R.color.app_orange));
			loginActivity.verificationCodeGet.setEnabled(true);
		} else {
			this.activity.clearUsername.setVisibility(View.INVISIBLE);
			LoginActivity loginActivity = this.activity;
			loginActivity.verificationCodeGet.setTextColor(activity.getResources().getColor(R.color.app_gray9));
			loginActivity.verificationCodeGet.setEnabled(false);
		}
		// This runs after both branches, so the login button tracks every edit, including one that
		// empties the field.
		this.activity.updateLoginButton();
	}

	public void beforeTextChanged(CharSequence s,
								  int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s,
							  int start, int before, int count) {
	}
}
