/*
 * Refreshes the mine fragment's user info after a user-info request returns. Only a 200 state for
 * which ApiHelper.handleSessionCode returns false leads to refreshUserInfo. Any other state, or a
 * response that call handles, leaves the screen unchanged.
 */
package com.iss.yimi.fragment;

import android.content.Context;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;

import org.json.JSONObject;

class MineInfoCallback extends AbstractJsonResponseListener {
    final MineFragmentV4 mineFragment;

    MineInfoCallback(MineFragmentV4 mineFragment) {
        this.mineFragment=mineFragment;
    }

    @Override
    public Context getContext() {
        return mineFragment.context;
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        boolean flag1="200".equals(state);
        if (flag1) {
            if (!ApiHelper.handleSessionCode(mineFragment.context, response)) {
                mineFragment.refreshUserInfo();
            }
        }
    }
}
