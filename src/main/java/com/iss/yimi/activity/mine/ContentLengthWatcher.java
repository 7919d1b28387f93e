/*
 * Rewrites a counter view after every edit. It formats the current length and a fixed maximum
 * through a string resource; the before and during hooks do nothing.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.iss.yimi.R;

/**
 * Keeps the feedback screen's "n/max" counter in step with the typed text.
 */
class ContentLengthWatcher implements TextWatcher {
    final FeedbackActivity activity;
    final int maxLength;

    ContentLengthWatcher(FeedbackActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 12 typed characters with a maximum of 200 format the resource with 12 and
        // 200.
        activity.contentLengthView.setText(activity.getString(R.string.edit_content_max_length, s.length(), maxLength));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
