/*
 * Handles taps on HotWordPrizeFragment's prize record list. It maps the clicked position to an
 * adapter item, and for items with show_detail 1 it opens PrizeCheckActivity with the item's JSON;
 * other taps do nothing.
 */
package com.iss.yimi.activity.work.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.mine.PrizeCheckActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热词抽奖 点击item(获奖记录item)事件
 * 
 */
class PrizeItemClickListener implements AdapterView.OnItemClickListener{
    
    final HotWordPrizeFragment instance;
    
    PrizeItemClickListener(HotWordPrizeFragment fragment){
        this.instance = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so subtracting getHeaderViewsCount gives the
        // adapter index; with one header, position 1 is item 0.
        JSONObject prizeItemJo = instance.adapter.getItem(position - instance.listView.getHeaderViewsCount());
        if(prizeItemJo==null)
            return;
        
        // A missing show_detail counts as 0, so no detail page opens.
        int showDetail = prizeItemJo.optInt("show_detail", 0);
        if(showDetail==1){
            Bundle arg = new Bundle();
            try {
                // Copies name into user_name before serializing; a JSONException here is swallowed
                // and the item is sent without that key.
                prizeItemJo.putOpt("user_name", prizeItemJo.optString("name"));
            } catch (JSONException e) {
            }
            arg.putString("item", prizeItemJo.toString());
            instance.openActivity(PrizeCheckActivity.class, arg);
        }
    }
}
