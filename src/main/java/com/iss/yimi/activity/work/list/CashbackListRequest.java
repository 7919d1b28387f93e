/*
 * Fetches the cashback record list and keeps the parsed results for the caller. load runs the
 * request through BaseOperate with a HandlerCallback, which posts this same object to the given
 * Handler under messageWhat. parseJson fills records, the instruction text and the next page
 * number.
 */
package com.iss.yimi.activity.work.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class CashbackListRequest extends BaseOperate {

    private ArrayList<JSONObject> records = null;
    String instruction;
    /**
     * Stays 0 until a response is parsed.
     */
    int nextPage = 0;

    public CashbackListRequest() {
        super();
        records = new ArrayList<JSONObject>();
    }

    public void load(Context context, Bundle args,
                     Handler handler, int messageWhat) {
        String url = ApiUrls.myCashbackUrl();
        super.execute(context, url, args, new HandlerCallback(this,
                handler, messageWhat));
    }

    public ArrayList<JSONObject> getRecords() {
        return records;
    }

    public String getInstruction() {
        return instruction;
    }


    public int getNextPage() {
        return nextPage;
    }

    public ArrayList<JSONObject> getRecordItems() {
        return records;
    }

    @Override
    public void parseJson(JSONObject json) {

        JSONArray array;

        // next_page defaults to -1 when absent, unless the empty-list branch below replaces it
        // with 0.
        nextPage = json.optInt("next_page", -1);
        instruction = json.optString("cashback_instruction", "");
        array = json.optJSONArray("cashback_list");
        if (array != null && array.length() != 0) {
            int n = array.length();
            for (int i = 0; i < n; i++) {
                // Records are appended rather than replaced, so reusing one instance across pages
                // collects every page. A non-object element adds null.
                records.add(array.optJSONObject(i));
            }
        } else {
            nextPage = 0;
        }
    }
}
