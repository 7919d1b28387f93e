package com.iss.yimi.activity.work;

import android.content.Context;
import android.net.Uri;

import com.pelvano.common.response.AbstractJsonResponseListener;

import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * The job publisher's profile: puts the recruiter's name ("nick·company") and avatar in the chat's
 * user cache under the chat id work_1_&lt;create_user_id&gt;, as the chat with the recruiter shows them,
 * and hands the reply on to NickNameResponseCallback for the chat's title.
 */
class JobPublisherResponseCallback extends AbstractJsonResponseListener {

    final WorkDetailActivityV6 activity;

    JobPublisherResponseCallback(WorkDetailActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.context;
    }

    @Override
    public void onResponse(JSONObject response, String code, int type) {
        // The same reply names the chat's title ("nick,,,company").
        new NickNameResponseCallback(activity).onResponse(response, code, type);
        JSONObject data = response.optJSONObject("data");
        if ("200".equals(code) && data != null && activity.jobDetail != null) {
            String userId = "work_1_" + activity.jobDetail.optString("create_user_id");
            String name = data.optString("nick_name") + "·" + data.optString("qiye_nick_name");
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse(data.optString("avatar"))));
        }
    }
}
