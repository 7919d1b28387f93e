package com.iss.yimi.activity.service;

import android.view.View;

/**
 * Click listener tied to a MicunJubaoActivity; its onClick takes no action.
 */
class MicunJubaoClickListener2 implements View.OnClickListener {
    final MicunJubaoActivity jubaoActivity;

    MicunJubaoClickListener2(MicunJubaoActivity activity) {
        jubaoActivity = activity;
    }

    public void onClick(View view) {
    }
}
