/*
 * Shows or hides the clear button of MineModifyTextActivity as the text changes. After every edit
 * it logs the current text and its length, then shows the button while the field holds at least
 * one character.
 */
package com.pelvano.common.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iss.yimi.util.LogUtil;

 class ClearButtonWatcher implements TextWatcher {
    final  MineModifyTextActivity activity;

    ClearButtonWatcher(MineModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.warn("test", "edittext:" + activity.editText.getText() + "  length:" + activity.editText.getText().toString().length());
        // This reads the activity's field rather than s. INVISIBLE keeps the button's layout
        // space, so the row does not shift.
        if (activity.editText.getText().toString().length() > 0) {
        	activity.clearButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
