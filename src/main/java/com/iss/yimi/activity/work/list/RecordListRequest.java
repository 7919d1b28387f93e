/*
 * Fetches the detail records for an application and appends each JSON object under resultData.data
 * to records, which callers read after the request finishes. setRecords swaps in a caller's own
 * list, which later responses then append to.
 */
package com.iss.yimi.activity.work.list;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;

public class RecordListRequest extends BaseOperate {

    private ArrayList<JSONObject> records = null;

    public RecordListRequest() {
        super();
        records = new ArrayList<JSONObject>();
    }

    public void setRecords(ArrayList<JSONObject> records) {
        this.records = records;
    }

    public ArrayList<JSONObject> getRecords() {
        return records;
    }

    public void load(Context context, Bundle args, BaseOperate.OperateCallback
            callback) {
        super.execute(context, ApiUrls.listApplyDetailUrl(), args, callback);
    }


    @Override
    public void parseJson(JSONObject json) {
        JSONObject tempObj;
        JSONObject rData;
        JSONArray array;
        rData = json.optJSONObject("resultData");
        array = rData.optJSONArray("data");
        if(array != null && array.length() != 0){
            int n = array.length();
            for (int i = 0; i < n; i++) {
                tempObj = array.optJSONObject(i);
                // Elements are kept as raw JSONObject with no conversion, and a non-object element
                // adds null.
                records.add(tempObj);
            }
        }
    }
}
