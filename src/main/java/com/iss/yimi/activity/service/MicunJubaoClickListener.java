/*
 * View click listener that keeps the MicunJubaoActivity passed at construction in a final field.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunJubaoClickListener implements View.OnClickListener {
    final MicunJubaoActivity activity;

    MicunJubaoClickListener(MicunJubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
