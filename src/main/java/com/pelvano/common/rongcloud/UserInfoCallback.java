/*
 * Handles the personal user info response. After the base listener's handling, a "200" code puts
 * the nick name and avatar from the data object into RongIM's user cache under the requested ID.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends AbstractJsonResponseListener {

    final RongUserInfoProvider provider;
    final String userId;

    UserInfoCallback(RongUserInfoProvider provider, String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    @Override
    public Context getContext() {
        return provider.manager.context;
    }

    @Override
    public void onResponse(JSONObject response, String code, int id) {
        // The base handling runs first, for every response code.
        super.onResponse(response, code, id);
        if ("200".equals(code)) {
            try {
                // A missing data object throws here and only the trace is printed; a missing
                // nick_name or avatar becomes an empty string through optString.
                JSONObject data = response.getJSONObject("data");
                String name = data.optString("nick_name");
                String avatar = data.optString("avatar");
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse
                        (avatar)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
