/*
 * Click listener whose handler is empty; the prompt activity it holds is never used.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class PromptClickListener implements View.OnClickListener {
    final MicunPromptActivity promptActivity;

    PromptClickListener(MicunPromptActivity activity) {
        promptActivity = activity;
    }

    public void onClick(View view) {
    }
}
