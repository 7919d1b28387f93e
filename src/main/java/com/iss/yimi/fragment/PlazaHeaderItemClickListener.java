/*
 * Click handler for the header ad list: it passes the adapter item at the clicked position to
 * openTagPlaza, using the position as is, with no header offset.
 */
package com.iss.yimi.fragment;

import android.view.View;
import android.widget.AdapterView;

class PlazaHeaderItemClickListener implements AdapterView.OnItemClickListener {
    final PlazaFragmentV4 fragment;

    PlazaHeaderItemClickListener(PlazaFragmentV4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.openTagPlaza(this.fragment.adsAdapter.getItem(position));
    }
}
