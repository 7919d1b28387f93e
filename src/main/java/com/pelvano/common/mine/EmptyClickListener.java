/*
 * Click listener for the update-failure dialog in MineModifyTextActivity; it runs no code of its
 * own.
 */
package com.pelvano.common.mine;

import android.view.View;

 class EmptyClickListener implements View.OnClickListener {
    final  MineModifyTextActivity activity;

    EmptyClickListener(MineModifyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
