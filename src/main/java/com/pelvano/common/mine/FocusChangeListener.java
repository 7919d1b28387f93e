/*
 * Shows the clear button of MineModifyTextActivity only while the field is focused and non-empty,
 * and hides it whenever focus is lost. ClearButtonWatcher updates the same button on each edit.
 */
package com.pelvano.common.mine;

import android.view.View;

 class FocusChangeListener implements View.OnFocusChangeListener {
    final  MineModifyTextActivity activity;

    FocusChangeListener(MineModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.editText.getText().toString().length() > 0) {
        	activity.clearButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
