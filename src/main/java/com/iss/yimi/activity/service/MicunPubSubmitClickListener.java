/*
 * Each click delegates to the publish activity's saveDraftAndFinish; no state is kept here.
 */
package com.iss.yimi.activity.service;

import android.view.View;

class MicunPubSubmitClickListener implements View.OnClickListener {

    final MicunPubActivity activity;

    MicunPubSubmitClickListener(MicunPubActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        this.activity.saveDraftAndFinish();
    }

}
