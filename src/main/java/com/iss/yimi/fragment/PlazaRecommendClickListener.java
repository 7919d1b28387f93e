/*
 * Each instance is bound to one recommended PushMessage and, on click, hands that item to the
 * plaza fragment's openRecommend.
 */
package com.iss.yimi.fragment;

import android.view.View;

import com.iss.yimi.activity.service.model.PushMessage;

class PlazaRecommendClickListener implements View.OnClickListener {
    final PlazaFragmentV4 plazaFragment;
    final PushMessage serviceItem;

    PlazaRecommendClickListener(PlazaFragmentV4 plazaFragment, PushMessage item) {
        this.plazaFragment = plazaFragment;
        this.serviceItem = item;
    }

    @Override
    public void onClick(View view) {
        plazaFragment.openRecommend(this.serviceItem);
    }
}
