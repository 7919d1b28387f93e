/*
 * Requests the period lottery data and keeps the response's title name, background picture URL,
 * share flag and the raw JSON objects of its list, for callers to read through the getters after
 * handleMessage.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeriodLotteryOperate extends BaseOperate {

    /**
     * optString gives an empty string for missing keys, so the title fields are never null, before
     * or after a response.
     */
    private String mTitleName = "";
    private String mTitleBg = "";
    private int mShareFlag = 0;
    /**
     * Grows with each response; nothing clears it between requests.
     */
    private ArrayList<JSONObject> mArrayList = null;

    public PeriodLotteryOperate() {
        mArrayList = new ArrayList<JSONObject>();
    }

    public String getTitleName() {
        return mTitleName;
    }

    public String getTitleBg() {
        return mTitleBg;
    }


    public int getShareFlag() {
        return mShareFlag;
    }

    public ArrayList<JSONObject> getArrayList() {
        return mArrayList;
    }

    public void request(Context context, Bundle bundle, IRequestCallBack callBack) {
        super.request(context, ApiConfig.prizePeriodLottery(), bundle, callBack);
    }

    @Override
    public void handleMessage(JSONObject jsonObject) {
        mTitleName = jsonObject.optString("name");
        mTitleBg = jsonObject.optString("picurl");
        mShareFlag = jsonObject.optInt("share_flag", 0);
        JSONArray listArray = jsonObject.optJSONArray("list");
        if (listArray == null || listArray.length() == 0) {
            return;
        }
        int LENGTH = listArray.length();
        for (int i = 0; i < LENGTH; i++) {
            // optJSONObject yields null for elements that are not objects, and those nulls are
            // added as they are.
            mArrayList.add(listArray.optJSONObject(i));
        }
    }
}
