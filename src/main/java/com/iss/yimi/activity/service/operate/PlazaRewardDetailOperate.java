/*
 * Fetches one page of reward records and turns each JSON object in data_list into a UserInfo2
 * holding account, nickname, level, level name, money and avatar. handleMessage also stores the
 * page number and next-page flag from the server, which a caller can use to decide whether to
 * request more.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.UserInfo2;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a paged list of reward records into UserInfo2 objects.
 */
public class PlazaRewardDetailOperate extends BaseOperate {
    /**
     * Holds 1 until a response arrives; after that, a missing current_page key gives 0, not 1.
     */
    private Integer current_page = 1;
    private Integer exist_next_page = 0;

    public Integer getCurrent_page() {
        return current_page;
    }

    public Integer getExist_next_page() {
        return exist_next_page;
    }

    public List<UserInfo2> getRewardList() {
        return rewardList;
    }

    /**
     * Records from every response are appended; the list is not reset per page.
     */
    private List<UserInfo2> rewardList = new ArrayList<UserInfo2>();

    public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
        super.request(context, ApiConfig.plazaRewardDetail(), bundle, callBack);
    }

    @Override
    public void handleMessage(JSONObject jsonObject) {
        current_page = jsonObject.optInt("current_page", 0);// 当前页码
        exist_next_page = jsonObject.optInt("exist_next_page", 0);// 是否有下一页
        JSONArray array = jsonObject.optJSONArray("data_list");
        if (array == null) {
            return;
        }
        int length = array.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                try {
                    // getJSONObject throws for a non-object element, and the catch below skips
                    // only that element while the loop goes on.
                    JSONObject jsonobject = array.getJSONObject(i);
                    UserInfo2 reward = new UserInfo2();
                    reward.setAccount(jsonobject.optString("account"));// 打赏用户账号
                    reward.setNick_name(jsonobject.optString("nick_name"));// 打赏用户昵称

                    reward.setMember_level(jsonobject.optInt("member_level", 0));// 打赏用户头衔等级
                    reward.setMember_name(jsonobject.optString("member_name"));// 打赏用户头衔名称
                    reward.setMoney(jsonobject.optInt("money", 0));// 打赏金额
                    reward.setAvatar(jsonobject.optString("avatar"));// 打赏用户头像
                    rewardList.add(reward);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
