/*
 * Resolves user IDs for RongIM by starting an asynchronous request and returning null. The
 * request's callback later writes the name and avatar into RongIM's user cache under the same ID.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import com.iss.yimi.util.LogUtil;

import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class RongUserInfoProvider implements RongIM.UserInfoProvider {

    final RongCloudManager manager;

    RongUserInfoProvider(RongCloudManager manager) {
        this.manager = manager;
    }

    @Override
    public UserInfo getUserInfo(String userId) {

        LogUtil.warn("test", "5 getUserInfo userId:" + userId);
        // An ID must split on underscores into exactly three parts, or no request is sent. A
        // middle part of "0" fetches personal info from USER_INFO_URL with no parameters. Any
        // other middle part queries PROFILE_URL with the third part as pid, so "x_1_42" sends pid
        // "42".
        String userArr[] = userId.split("_");
        if (userArr.length == 3) {

            if (userArr[1].equals("0")) {
                String url = ApiUrls.USER_INFO_URL;
                Map<String, String> params = new HashMap<>();
                ApiHelper.sendRequestWithMap(manager.context, url, ApiHelper.createJsonListener(
                                new UserInfoCallback(this, userId)),
                        DefaultErrorListener.getInstance(), params);

            } else {
                Map<String, String> params = new HashMap<>();
                params.put("pid", userArr[2]);
                ApiHelper.sendRequestWithMap(manager.context, ApiUrls.PROFILE_URL, ApiHelper
                        .createJsonListener(
                                new CompanyUserInfoCallback(this, userId)),
                        DefaultErrorListener.getInstance(), params);
            }

        }
        // Always null, even when a request was sent; display info appears only after the callback
        // refreshes the cache.
        return null;
    }

}
