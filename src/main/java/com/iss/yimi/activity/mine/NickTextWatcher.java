/*
 * Keeps the nickname screen's clear button and its title-bar confirm button in step with the text
 * as it is typed.
 */
package com.iss.yimi.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

class NickTextWatcher implements TextWatcher {
    final NickEditActivity activity;

    NickTextWatcher(NickEditActivity nickActivity) {
        activity = nickActivity;
    }

    /**
     * Two separate checks run here. The clear button is shown only when contentEdit holds at least
     * one character. The confirm button is enabled unless the text is blank.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.contentEdit.getText().toString();
        int length = text.length();
        if (length == 0) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // The blank check applies only when the activity's type is 1 or 2. For any other type, the
        // confirm button stays enabled with the orange colour even for empty text. In the blank
        // case the title text turns grey and the button is disabled, so the user cannot save the
        // value.
        if (StringUtils.isBlank(s.toString()) && (activity.type == 1 || activity.type == 2)) {
            ((TextView) activity.findViewById(R.id.include_title_operate_txt)).setTextColor(activity.getResources().getColor(R.color.v3_prompt));
            activity.findViewById(R.id.include_title_txt_right).setEnabled(false);
        } else {
            ((TextView) activity.findViewById(R.id.include_title_operate_txt)).setTextColor(activity.getResources().getColor(R.color.app_orange));
            activity.findViewById(R.id.include_title_txt_right).setEnabled(true);
        }
    }

    /**
     * The before and after hooks are left empty, because only the final text matters here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
