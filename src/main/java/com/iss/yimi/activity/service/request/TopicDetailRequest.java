/*
 * Fetches a topic's detail: the topic's header fields and a page of its talks. Each data_list
 * entry becomes a TalkItem, parsed with the current user's account as the city argument. The
 * header fields and hasNextPage are overwritten by each response, while talks accumulate across
 * every response this instance parses.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.activity.service.utils.TalkJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailRequest extends BaseOperate {
    /**
     * Filled by load from the user's account, or left empty if no user is found.
     */
    private String city = "";

    private String title = "";
    /**
     * Taken from the response's talk_count; this is independent of how many talks the current page
     * actually returns.
     */
    private int talkCount = 0;
    private String picUrl = "";
    private String description = "";
    private int hasNextPage = 0;
    private List<TalkItem> talks = new ArrayList<TalkItem>();

    public String getDescription() {
        return description;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<TalkItem> getTalks() {
        return talks;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public String getTitle() {
        return title;
    }

    public void load(Context context, Bundle param, OperateCallback callback) {
        // Starts the request before reading the user's account into city.
        super.execute(context, ApiUrls.topicDetailUrl(), param, callback);

        try {
            city = UserManager.getInstance().loadUser(context).getAccount();
        } catch (NullPointerException npe) {
            city = "";
        }

    }

    @Override
    public void parseJson(JSONObject json) {
        // Header fields are assigned before the data_list checks, so they are kept even when the
        // page has no talks. Missing strings become empty and a missing count becomes 0.
        this.title = json.optString("title");
        this.talkCount = json.optInt("talk_count");
        this.picUrl = json.optString("pic_url");
        this.description = json.optString("description");
        hasNextPage = json.optInt("exist_next_page");
        JSONArray jsonArray = json.optJSONArray("data_list");
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        if (length <= 0) {
            return;
        }
        // Logs the reported talk count next to the number of talks in this page, for example 40
        // against a page of 10.
        Log.i("test", "test talk_count:" + talkCount);
        Log.i("test", "test array.length:" + jsonArray.length());

        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Each entry is parsed with the city captured by load.
            TalkItem talk = TalkJsonParser.parseTalk(jsonObject, city);
            talks.add(talk);
        }

    }

}
