/*
 * On click, asks the plaza fragment to open its talk update through openTalkUpdate.
 */
package com.iss.yimi.fragment;

import android.view.View;

class PlazaRefreshClickListener implements View.OnClickListener {
    final PlazaFragmentV4 plazaFragment;
    PlazaRefreshClickListener(PlazaFragmentV4 PlazaFragment) {
        this.plazaFragment=PlazaFragment;
    }

    @Override
    public void onClick(View v) {
        plazaFragment.openTalkUpdate();
    }
}
