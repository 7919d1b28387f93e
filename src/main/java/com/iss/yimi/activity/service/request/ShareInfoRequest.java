/*
 * Queries ApiUrls.periodLotteryUrl() and keeps a name, a picture URL, a share flag and the raw
 * entries of the list array. List entries stay as JSONObject, leaving their fields for the caller
 * to read.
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

public class ShareInfoRequest extends BaseOperate {
    private String name = "";
    private String picUrl = "";
    private int shareFlag = 0;
    private ArrayList<JSONObject> list = null;

    public ShareInfoRequest() {
        super();
        list = new ArrayList<JSONObject>();
    }

    public void send(Context context, Bundle data, OperateCallback callback) {
        super.execute(context, ApiUrls.periodLotteryUrl(), data,
                callback);
    }

    public ArrayList<JSONObject> getList() {
        return list;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        name = jsonObject.optString("name");
        picUrl = jsonObject.optString("picurl");
        // optInt falls back to 0, the field's starting value, when share_flag is missing or not a
        // number.
        shareFlag = jsonObject.optInt("share_flag", 0);
        JSONArray array = jsonObject.optJSONArray("list");
        // The scalar fields are already set by now, so an absent or empty list only leaves list
        // empty.
        if (array == null || array.length() == 0) {
            return;
        }
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // optJSONObject gives null for an entry that is not an object, so list can hold null
            // at that position.
            list.add(array.optJSONObject(i));
        }
    }
}
