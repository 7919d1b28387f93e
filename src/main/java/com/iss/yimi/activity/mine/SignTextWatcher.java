/*
 * Rewrites the length label after every edit, so the count follows typing, pasting and deletion
 * alike. Only afterTextChanged does any work.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.iss.yimi.R;

/**
 * Shows how many of the allowed characters the signature uses.
 */
class SignTextWatcher implements TextWatcher {
    final MineSingEditActivity activity;

    SignTextWatcher(MineSingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.length() counts chars: typing "hi" with maxLength 30 passes 2 and 30 into the format
        // string.
        activity.lengthText.setText(activity.getString(R.string.edit_content_max_length, s.length(), activity.maxLength));
    }
}
