/*
 * Prompt-dialog listener that finishes the activity given at construction when the positive button
 * is clicked.
 */
package com.pelvano.common.rongcloud;

import android.app.Activity;

import io.rong.imkit.utilities.PromptPopupDialog;

class PositiveFinishListener implements PromptPopupDialog.OnPromptButtonClickedListener {
    private final Activity activity;
    private final MyConversationFragment f;

    PositiveFinishListener(MyConversationFragment f, Activity activity) {
        this.f = f;
        this.activity = activity;
    }

    public void onPositiveButtonClicked() {
        activity.finish();


    }
}
