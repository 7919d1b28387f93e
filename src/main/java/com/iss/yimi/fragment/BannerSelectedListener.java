/*
 * Keeps the banner's dot indicator in step with the selected banner item and moves the selection
 * forward when it reaches the first position.
 */
package com.iss.yimi.fragment;

import android.view.View;
import android.widget.AdapterView;

class BannerSelectedListener implements AdapterView.OnItemSelectedListener {
    final PlazaFragmentV4 fragment;

    BannerSelectedListener(PlazaFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Selecting position 0 jumps the selection ahead by the ad count; with 3 ads it moves to
        // position 3.
        if (position == 0) {
            this.fragment.bannerLayout.setSelection(this.fragment.adsList.size());
        }
        // The size check avoids a modulo by zero when there are no ads; with 3 ads, position 4
        // marks dot 1.
        if (this.fragment.adsList.size() > 0) {
            this.fragment.updateBannerDots(position % this.fragment.adsList.size());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
