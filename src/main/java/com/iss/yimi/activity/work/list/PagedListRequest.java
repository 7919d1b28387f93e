/*
 * Requests the saved-job list, appends NearbyJob items and tracks which page to ask for next.
 */
package com.iss.yimi.activity.work.list;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.model.NearbyJob;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class PagedListRequest extends BaseOperate {

    private ArrayList<NearbyJob> items = null;
    private int currentPage = -1;

    public PagedListRequest() {
        super();
        items = new ArrayList<NearbyJob>();

    }

    public void load(Context context, Bundle args,
                     BaseOperate.OperateCallback callback) {
        super.execute(context, ApiUrls.getFavJobUrl(), args, callback);
    }

    public ArrayList<NearbyJob> getItems() {
        return items;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void parseJson(JSONObject json) {
        JSONArray array;

        currentPage = json.optInt("current_page", -1);
        array = json.optJSONArray("list");
        if (array != null && array.length() != 0) {
            int n = array.length();
            // After a non-empty page, currentPage holds the next page number: current_page 1
            // becomes 2, and a missing current_page (-1) becomes 0. An empty or missing list sets
            // it to -1.
            currentPage++;
            for (int i = 0; i < n; i++) {

                // Items are appended, so one instance collects every page loaded through it.
                items.add(new NearbyJob(array.optJSONObject(i)));

            }
        } else {
            currentPage = -1;
        }
    }
}
