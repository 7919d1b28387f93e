/*
 * Reacts to each stage of an avatar upload request for MineInfoActivityV4 and refreshes its views
 * after every outcome. Network failures and the no-network case also reload the activity's data.
 * onFailureData parses the response body as JSON and branches on its result field. "ok" stores the
 * avatar status in the UserProfile, stores txt_msg as the avatar when the status is 3, and
 * releases the activity's resources. "ng" shows txt_msg as a toast, and any other or unparsable
 * result reloads the data.
 */
package com.iss.yimi.activity.mine;

import android.util.Log;
import android.widget.Toast;

import app.common.net.ApiCallback;
import com.iss.yimi.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends ApiCallback {
    final MineInfoActivityV4 activity;
    final UserProfile callback;

    AvatarUploadCallback(MineInfoActivityV4 activity, UserProfile callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccessData(Object data) {
        super.onSuccessData(data);
        activity.setupViews();
    }

    @Override
    public void onFailureData(Object data) {
        super.onFailureData(data);
        JSONObject object = null;
        String result = null;
        String message = null;
        Integer avatarStatus = null;
        try {
            // The data is cast to String. If parsing fails, result stays null and the code falls
            // through to loadData.
            object = new JSONObject((String) data);
            Log.i("test", "updAvatar:" + object.toString());
            result = (String) object.get("result");
            message = (String) object.opt("txt_msg");
            // A missing avatar_status becomes 0, which is then stored as the string "0".
            avatarStatus = object.optInt("avatar_status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null && "ok".equals(result)) {
            callback.setAvatarStatus("" + avatarStatus);
            if ("3".equals("" + avatarStatus)) {
                callback.setAvatar(message);
            }
            activity.releaseResources();
        } else if (result != null && "ng".equals(result)) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            activity.loadData();
        }
        // Runs after all three branches, including the one taken when parsing fails.
        activity.setupViews();
    }

    @Override
    public void onFailure(Throwable error, int statusCode, String data) {
        super.onFailure(error, statusCode, data);
        activity.setupViews();
        activity.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.refreshData();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        activity.setupViews();
        activity.loadData();
    }
}
