package com.iss.yimi.fragment;

import android.view.View;

import org.json.JSONObject;

class BannerClickListener implements View.OnClickListener {
    final PlazaFragmentV4 fragment;

    BannerClickListener(PlazaFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set only on the single-ad banner, so the first ad is the one showing.
        this.fragment.openTagPlaza((JSONObject) this.fragment.adsList.get(0));
    }
}
