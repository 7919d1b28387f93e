/*
 * Submits a plaza reward and reads back the reward amount text, the reward title detail text and
 * the img value of each entry in reward_account.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaRewardSubmitOperate extends BaseOperate {
    /**
     * Both strings stay null until handleMessage runs; after it, they are empty strings when their
     * keys are missing.
     */
    private String reward;
    private String detail_reward;

    public String getReward() {
        return reward;
    }

    public String getDetail_reward() {
        return detail_reward;
    }

    public ArrayList<String> getReward_img() {
        return reward_img;
    }

    /**
     * Image values are appended in response order and accumulate across responses.
     */
    private ArrayList<String> reward_img = new ArrayList<String>();

    public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
        super.request(context, ApiConfig.plazaRewardSubmit(), bundle, callBack);
    }

    @Override
    public void handleMessage(JSONObject jsonObject) {
        reward = jsonObject.optString("reward");// 打赏金额
        detail_reward = jsonObject.optString("detail_reward");// 打赏头衔详情
        JSONArray reward_account = jsonObject.optJSONArray("reward_account");
        // A missing reward_account array leaves reward_img untouched.
        if (reward_account != null) {
            int length = reward_account.length();
            for (int i = 0; i < length; i++) {
                JSONObject account = reward_account.optJSONObject(i);
                reward_img.add(account.optString("img"));
            }
        }
    }
}
