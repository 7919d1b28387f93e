/*
 * Requests the plaza look-page talk list and parses each data_list entry into a TalkItem. Unlike
 * the other talk requests, it reads no user account and gives the parser a null city. Talks
 * accumulate across responses on the same instance, and hasNextPage is overwritten by each
 * response.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.utils.TalkJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkPageRequest extends BaseOperate {

    public TalkPageRequest() {
        // The list is created here and is the only one this instance uses; parseJson appends to it
        // and never replaces it.
        talks = new ArrayList<TalkItem>();
    }

    public int hasNextPage = 0;

    public int getHasNextPage() {
        return hasNextPage;
    }

    private List<TalkItem> talks = null;

    public List<TalkItem> getTalks() {
        return talks;
    }

    public void load(Context context, Bundle param, OperateCallback callback) {
        // Nothing besides the request needs setting up, since parsing uses no city or database.
        super.execute(context, ApiUrls.plazaIndexLookUrl(), param, callback);
    }

    @Override
    public void parseJson(JSONObject json) {
        try {
            // Set before the array checks, so an empty page still reports whether a next page
            // exists.
            hasNextPage = json.optInt("exist_next_page");
            JSONArray jsonArray = json.optJSONArray("data_list");
            if (jsonArray == null) {
                return;
            }
            int length = jsonArray.length();
            if (length <= 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Null is passed as the city because this request never loads a user.
                TalkItem talk = TalkJsonParser.parseTalk(jsonObject, null);
                this.talks.add(talk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
