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
        // Always opens the first ad's tag page, whichever banner is showing.
        this.fragment.openTagPlaza((JSONObject) this.fragment.adsList.get(0));
    }
}
