/*
 * Loads the list of plaza special topics: request posts the bundle to the topic list endpoint and
 * records the account, and handleMessage copies each data_list entry into a TopicItem. Despite its
 * name, getTalkList returns these TopicItem objects, which are appended across replies.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 微村 专题专栏列表
 */
public class MicunPlazaTopicListOperate extends BaseOperate {
    private String account = "";
    private List<TopicItem> results = new ArrayList<TopicItem>();
    public int existNextPage;

    public int getExistNextPage() {
        return existNextPage;
    }

    public List<TopicItem> getTalkList() {
        return results;
    }

    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.plazaTopicList(), param, callback);
        try {
            this.account = UserManager.getInitialize().getUser(context).getAccount();
        } catch (NullPointerException e) {
            this.account = "";
        }
    }

    /**
     * Each data_list entry maps to a TopicItem. Missing string fields become "" and a
     * missing talk_count becomes 0.
     */
    @Override
    public void handleMessage(JSONObject json) {
        // exist_next_page is stored before the list checks, so callers see the paging flag even
        // for an empty page. A missing value gives 0.
        existNextPage = json.optInt("exist_next_page");
        JSONArray array = json.optJSONArray("data_list");
        if (array == null) {
            return;
        }
        int size = array.length();
        if (size <= 0)
            return;
        JSONObject object;
        TopicItem item;
        for (int i = 0; i < size; i++) {
            object = array.optJSONObject(i);
            item = new TopicItem();
            item.setTitle(object.optString("title"));
            item.setPic_url(object.optString("pic_url"));
            item.setTopic_id(object.optString("topic_id"));
            item.setTalk_count(object.optInt("talk_count", 0));
            // readtime is kept as the raw string from the reply, without parsing.
            item.setReadtime(object.optString("readtime"));
            results.add(item);
        }
    }


}
