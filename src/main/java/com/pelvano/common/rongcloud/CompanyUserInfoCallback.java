/*
 * Handles the profile response for a user ID whose middle part is not "0". It pushes a combined
 * display name and the avatar into RongIM's user info cache under the ID that was requested.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyUserInfoCallback extends AbstractJsonResponseListener {

    final RongUserInfoProvider provider;
    final String userId;

    CompanyUserInfoCallback(RongUserInfoProvider provider, String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    @Override
    public Context getContext() {
        return provider.manager.context;
    }

    @Override
    public void onResponse(JSONObject response, String code, int id) {
        // Any code other than "200" leaves the cache untouched.
        if ("200".equals(code)) {
            try {
                // A response without a data object throws here, and only the stack trace is
                // printed.
                JSONObject data = response.getJSONObject("data");
                // Both parts use optString, so a missing field becomes an empty string: nick_name
                // "A" and qiye_nick_name "B" give "A·B".
                String name = data
                        .optString("nick_name") + "·" + data.optString("qiye_nick_name");
                String avatar = data.optString("avatar");
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri
                        .parse(avatar)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
