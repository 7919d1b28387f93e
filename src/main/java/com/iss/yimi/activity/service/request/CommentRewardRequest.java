/*
 * Posts to ApiUrls.setBestAnswerUrl() and keeps the reply's comment_reward string for
 * getCommentReward.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import org.json.JSONObject;

public class CommentRewardRequest extends BaseOperate {
    public static String RESULT_OK = "OK";

    public CommentRewardRequest() {
        super();
    }

    public void send(final Context context, final Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.setBestAnswerUrl(), data, callback);
    }

    /**
     * Null until parseJson runs; after that optString turns a missing comment_reward key into an
     * empty string, never null.
     */
    String commentReward;

    public String getCommentReward() {
        return commentReward;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        commentReward = jsonObject.optString("comment_reward");
    }

}
