package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.iss.yimi.R;

/**
 * Shows how many of the allowed characters the feedback uses.
 */
class ContentLengthWatcher implements TextWatcher {
    final FeedbackActivity activity;
    final int maxLength;

    ContentLengthWatcher(FeedbackActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contentLengthView.setText(activity.getString(R.string.edit_content_max_length, s.length(), maxLength));
    }
}
