/*
 * Loads the workplace hardship talks for the plaza home page. request posts the bundle to the work
 * experience endpoint and records the account, and handleMessage turns each data_list entry into a
 * TalkItem with that account. The paging flag and the accumulated list are read through the
 * getters.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.utils.TalkUtils;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微广场 首页 职场艰辛
 */
public class MicunPlazaWorkingHardshipOperate extends BaseOperate {
    private String account = "";
    public int existNextPage;
    private List<TalkItem> results = new ArrayList<TalkItem>();


    public int getExistNextPage() {
        return existNextPage;
    }

    public List<TalkItem> getTalkList() {
        return results;
    }


    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaWorkExperience(), param, callback);
        try {
            // If no user can be found, the resulting NullPointerException leaves the account
            // empty, so talks are still parsed.
            this.account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
    }

    @Override
    public void handleMessage(JSONObject json) {
        // A missing exist_next_page gives 0. The flag is set even when data_list is absent or
        // empty.
        existNextPage = json.optInt("exist_next_page");
        JSONArray array = json.optJSONArray("data_list");
        if (array == null) {
            return;
        }
        int size = array.length();
        if (size <= 0)
            return;
        TalkItem item;
        for (int i = 0; i < size; i++) {
            item = TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i), account);
            results.add(item);
        }
    }


}
