/*
 * A click listener for the mine fragment whose onClick does nothing, so a click on its view has no
 * effect.
 */
package com.iss.yimi.fragment;

import android.view.View;

class MineEmptyClickListener implements View.OnClickListener {
    final MineFragmentV4 mineFragment;

    MineEmptyClickListener(MineFragmentV4 mineFragment) {
        this.mineFragment=mineFragment;
    }

    @Override
    public void onClick(View v) {

    }
}
