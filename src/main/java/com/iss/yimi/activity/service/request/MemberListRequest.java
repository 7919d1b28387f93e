/*
 * Requests a paged member list from ApiUrls.rewardDetailUrl() and maps each data_list entry onto a
 * UserInfo2 with account, nick name, level, member name, money and avatar. Paging state comes back
 * as current_page and exist_next_page. Callers read all three through the getters after the
 * callback.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.UserInfo2;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.response.BaseOperate.OperateCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListRequest extends BaseOperate {
    /**
     * These values hold only before parsing; parseJson overwrites both, and a missing key then
     * gives 0, not 1.
     */
    private Integer currentPage = 1;
    private Integer existNextPage = 0;
    private List<UserInfo2> members = new ArrayList<UserInfo2>();

    public MemberListRequest() {
        super();
    }

    public void send(Context context, Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.rewardDetailUrl(), data, callback);
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getExistNextPage() {
        return existNextPage;
    }

    public List<UserInfo2> getMembers() {
        return members;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        currentPage = jsonObject.optInt("current_page", 0);
        existNextPage = jsonObject.optInt("exist_next_page", 0);

        JSONArray dataArray = jsonObject.optJSONArray("data_list");
        // Paging fields are already set at this point, so an absent or empty data_list still
        // updates them but leaves members empty.
        if (dataArray == null || dataArray.length() <= 0) {
            return;
        }

        for (int i = 0; i < dataArray.length(); i++) {
            try {
                // getJSONObject throws when an entry is not an object; that entry is logged and
                // skipped while the loop goes on to the rest.
                JSONObject item = dataArray.getJSONObject(i);
                UserInfo2 u = new UserInfo2();
                u.setAccount(item.optString("account"));
                u.setNick_name(item.optString("nick_name"));
                u.setMember_level(item.optInt("member_level", 0));
                u.setMember_name(item.optString("member_name"));
                u.setMoney(item.optInt("money", 0));
                u.setAvatar(item.optString("avatar"));
                members.add(u);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
