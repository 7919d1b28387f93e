/*
 * Click listener that does nothing; the activity reference is kept but never read.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunJubaoNoOpClickListener implements View.OnClickListener {
    final MicunJubaoActivity jubaoActivity;

    MicunJubaoNoOpClickListener(MicunJubaoActivity activity) {
        jubaoActivity = activity;
    }

    public void onClick(View view) {
    }
}
