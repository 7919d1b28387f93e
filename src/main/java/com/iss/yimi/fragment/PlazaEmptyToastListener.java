/*
 * Shows a short toast saying the user has no new plaza messages, using the plaza fragment's
 * activity as the context.
 */
package com.iss.yimi.fragment;

import android.view.View;
import android.widget.Toast;

class PlazaEmptyToastListener implements View.OnClickListener {
    final PlazaFragmentV4 plazaFragment;

    PlazaEmptyToastListener(PlazaFragmentV4 plazaFragment) {
        this.plazaFragment=plazaFragment;
    }

    @Override
    public void onClick(View v) {
        Toast toast = Toast.makeText(plazaFragment.getActivity(), "你暂无新的广场消息", Toast.LENGTH_SHORT);
        toast.show();
    }
}
