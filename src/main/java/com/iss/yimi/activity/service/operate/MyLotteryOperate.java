/*
 * Fetches the user's lottery entries from the prize endpoint and keeps each element of the reply's
 * list array as a raw JSONObject, which the caller reads through getArrayList.
 */
package com.iss.yimi.activity.service.operate;

import android.content.Context;
import android.os.Bundle;

import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.operate.BaseOperate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLotteryOperate extends BaseOperate{

    private ArrayList<JSONObject> mArrayList=null;

    public MyLotteryOperate (){

        mArrayList=new ArrayList<JSONObject>();
    }

    public ArrayList<JSONObject> getArrayList() {
        return mArrayList;
    }

    public void request(Context context, Bundle param, IRequestCallBack callback) {
        super.request(context, ApiConfig.prizeMyLottery(), param, callback);
    }

    @Override
    public void handleMessage(JSONObject json) {
        JSONArray array=json.optJSONArray("list");
        if(array==null||array.length()==0){
            return;
        }

       int size=array.length();
        for (int i=0;i<size;i++){
            // Entries are appended without clearing. A non-object element is added as null,
            // because optJSONObject returns null for it.
            mArrayList.add(array.optJSONObject(i));
        }
    }
}
