/*
 * Submits a reward through ApiUrls.rewardSubmitUrl() and keeps three things from the reply: the
 * reward and detail_reward strings, and the img value of each reward_account entry in array order.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardRequest extends BaseOperate {
    private String reward;
    private String detailReward;
    private ArrayList<String> rewardImages = new ArrayList<String>();

    public RewardRequest() {
        super();
    }

    public void send(Context context, Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.rewardSubmitUrl(), data, callback);
    }

    public String getDetailReward() {
        return detailReward;
    }

    public String getReward() {
        return reward;
    }

    public ArrayList<String> getRewardImages() {
        return rewardImages;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Both strings are set before the array check, so they are filled even when reward_account
        // is absent.
        reward = jsonObject.optString("reward");
        detailReward = jsonObject.optString("detail_reward");
        JSONArray array = jsonObject.optJSONArray("reward_account");
        if (array == null) {
            return;
        }
        int len = array.length();
        // Each reward_account entry adds one string; an entry without img adds an empty string, so
        // rewardImages stays index-aligned with the array.
        for (int i = 0; i < len; i++) {
            rewardImages.add(array.optJSONObject(i).optString("img"));
        }
    }
}
