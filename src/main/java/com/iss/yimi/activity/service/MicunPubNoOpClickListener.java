/*
 * Its onClick is empty, so clicks on a view it is attached to have no effect.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunPubNoOpClickListener implements View.OnClickListener {

    final MicunPubActivity activity;

    MicunPubNoOpClickListener(MicunPubActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

    }

}
