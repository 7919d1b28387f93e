/*
 * Requests the more-topic talk list and parses each data_list entry into a TalkItem, using the
 * current user's account as the city argument. hasNextPage is set from exist_next_page on each
 * response, and talks accumulate across every response this instance parses.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.activity.service.utils.TalkJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityTalkListRequest extends BaseOperate {
    /**
     * Empty unless load finds a user; a NullPointerException while loading the user also leaves it
     * empty.
     */
    private String city = "";

    private int hasNextPage = 0;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<TalkItem> getTalks() {
        return talks;
    }

    private List<TalkItem> talks = new ArrayList<TalkItem>();

    /**
     * Starts the request first and then reads the user's account into city.
     */
    public void load(Context context, Bundle param, OperateCallback callback) {
        super.execute(context, ApiUrls.moreTopicTalkUrl(), param, callback);

        try {
            city = UserManager.getInstance().loadUser(context).getAccount();
        } catch (NullPointerException npe) {
            city = "";
        }

    }

    @Override
    public void parseJson(JSONObject json) {
        // Read before the list checks, so it updates even when the response carries no talks.
        hasNextPage = json.optInt("exist_next_page");
        JSONArray jsonArray = json.optJSONArray("data_list");
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        if (length <= 0) {
            return;
        }
        // A non-object entry gives a null jsonObject, which is passed to the parser as is.
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            TalkItem talk = TalkJsonParser.parseTalk(jsonObject, city);
            talks.add(talk);
        }

    }

}
