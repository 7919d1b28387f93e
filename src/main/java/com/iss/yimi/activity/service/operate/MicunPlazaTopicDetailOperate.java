/*
 * Loads one plaza topic with its talk list. request posts the bundle to the topic detail endpoint
 * and records the account. handleMessage fills the topic header fields and appends one TalkItem
 * per data_list entry, built with that account. Callers read the header and the list through the
 * getters once the reply has been handled.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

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
 * 微村 主题聊列表
 */
public class MicunPlazaTopicDetailOperate extends BaseOperate {
    private String account = "";
    private String title = "";
    private int talk_count = 0;
    private String pic_url = "";
    private String description = "";
    /** 是否存在下一页 */
    private int exist_next_page = 0;
    private List<TalkItem> results = new ArrayList<TalkItem>();

    public String getTitle() {
        return title;
    }

    public int getTalk_count() {
        return talk_count;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getDescription() {
        return description;
    }

    public int getExistNextPage() {
        return exist_next_page;
    }

    public List<TalkItem> getTalkList() {
        return results;
    }


    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaTopicDetail(), param, callback);
        try {
            // If the user lookup throws NullPointerException, the account stays empty and talks
            // are still parsed.
            this.account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
    }

    @Override
    public void handleMessage(JSONObject json) {
        // Header fields are set before data_list is checked, so they update even when the topic
        // has no talks. Missing strings become empty and a missing count becomes 0.
        title = json.optString("title");
        talk_count = json.optInt("talk_count");
        pic_url = json.optString("pic_url");
        description = json.optString("description");
        exist_next_page = json.optInt("exist_next_page");
        JSONArray array = json.optJSONArray("data_list");
        if (array == null) {
            return;
        }
        int size = array.length();
        if (size <= 0)
            return;
        TalkItem item;
        Log.i("test", "test talk_count:" + talk_count);
        Log.i("test", "test array.length:" + array.length());
        for (int i = 0; i < size; i++) {
            // Results are appended across calls, so paging on the same instance grows the list.
            item = TalkUtils.JsonToMiCunItemModel(array.optJSONObject(i), account);
            results.add(item);
        }
    }


}
