/*
 * Handles the avatar upload reply for FirstUpdateInfoActivity by posting a code to its handler. A
 * reply whose result is "ok" is first stored on the activity's user and saved through UserManager,
 * and then gets 10000. Any other reply, a transport failure or no network gets 10001. The JSON
 * reply is read in onFailureData.
 */
package com.iss.yimi.activity.account;

import android.util.Log;

import com.iss.yimi.util.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.net.ApiCallback;

class AvatarUploadCallback extends ApiCallback {
    final FirstUpdateInfoActivity activity;

    AvatarUploadCallback(FirstUpdateInfoActivity activity) {
        this.activity = activity;
    }

    public void onSuccessData(Object responseMessage) {
        super.onSuccessData(responseMessage);
    }

    public void onFailureData(Object responseMessage) {
        super.onFailureData(responseMessage);

        String result = null;
        String avatar = null;
        Integer avatarStatus = null;

        try {
            // responseMessage must be a String. A parse error or a missing "result" key leaves
            // result null, which takes the 10001 branch.
            JSONObject object = new JSONObject((String) responseMessage);
            Log.i("test", "updAvatar:" + object.toString());
            result = (String) object.get("result");
            avatar = (String) object.opt("txt_msg");
            avatarStatus = object.optInt("avatar_status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null || !"ok".equals(result)) {
            this.activity.getHandler().sendEmptyMessage(10001);
        } else {
            // When result is "ok", the opt calls have already run and cannot throw, so
            // avatarStatus is set; a missing avatar_status key gives "0".
            this.activity.user.setAvatarStatus("" + avatarStatus);
            // 状态为3时，txt_msg为头像地址
            if (Integer.valueOf(3).equals(avatarStatus)) {
                this.activity.user.setAvatar(avatar);
            }
            UserManager.getInstance().saveUser(this.activity, this.activity.user);
            this.activity.getHandler().sendEmptyMessage(10000);
        }

    }

    public void onFailure(Throwable error, int errorCode, String errorMessage) {
        super.onFailure(error, errorCode, errorMessage);
        activity.getHandler().sendEmptyMessage(10001);
    }

    public void onStart() {
        super.onStart();
    }

    public void onNoNetwork() {
        super.onNoNetwork();
        activity.getHandler().sendEmptyMessage(10001);
    }
}
