/*
 * Renders a list of JSON records as rows. Each row shows a time, company, job and total, followed
 * by a variable set of sub-rows built from the record's "flow_list" array. getView reuses a
 * passed-back row view and its cached holder, fills the fixed fields, then clears and rebuilds the
 * sub-row container from scratch. Each sub-row can expose one status view, chosen and colored by
 * the entry's integer "status". Clicks on that view go to the hosting FanxianActivity, with the
 * entry's "flow_id" as the view tag.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.FanxianActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineProcessAdapter extends ArrayAdapter<JSONObject>{


    /**
     * Holder cached on each row view via setTag, so a recycled row skips the findViewById lookups.
     */
    private class ItemView {
        TextView showTime;
        TextView qiyeName;
        TextView jobName;//信息
        TextView fanli_header_number;
        LinearLayout table;
    }



    /**
     * The context must be a FanxianActivity, because getView casts getContext() to it to register
     * the status-view click listener.
     */
    public MineProcessAdapter(Activity context, List<JSONObject> objects) {
        super(context, 0, objects);
        init();
    }

    private void init() {

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_fanxian_item, null);
            itemView = new ItemView();
            itemView.showTime = (TextView) convertView.findViewById(R.id.fanxian_item_time);
            itemView.qiyeName =(TextView) convertView.findViewById(R.id.qiye_name);
            itemView.jobName = (TextView)convertView.findViewById(R.id.job_name);
            itemView.fanli_header_number = (TextView)convertView.findViewById(R.id.fanli_header_number);
            itemView.table = (LinearLayout)convertView.findViewById(R.id.item_container);
            convertView.setTag(itemView);
        }else{
            itemView = (ItemView)convertView.getTag();
        }
        // optString returns an empty string for a missing key, so absent fields show as blank text
        // rather than failing.
        JSONObject data = getItem(position);
        itemView.showTime.setText(data.optString("show_time"));
        itemView.qiyeName.setText(data.optString("company_name"));
        itemView.jobName.setText(data.optString("job_name"));
        itemView.fanli_header_number.setText(data.optString("total"));
        JSONArray subs = data.optJSONArray("flow_list");
        // A recycled row still holds the sub-rows of the record it showed before, so they are
        // removed before the new ones are added.
        itemView.table.removeAllViews();
        // A missing or empty "flow_list" leaves the container empty, so the row shows only its
        // fixed fields.
        if(subs != null && subs.length() > 0){
            int len = subs.length();
            int count = 0;
            for(int i=0;i<len;i++){
                TextView textView = null;
                JSONObject subObj = subs.optJSONObject(i);
                // Each sub-row is inflated fresh, so its status views start in their layout
                // default state and need no reset from an earlier record.
                LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mine_fanxian_item_sub, null);
                ((TextView)ll.findViewById(R.id.item_money)).setText(subObj.optString("amount"));
                ((TextView)ll.findViewById(R.id.item_money_title)).setText(subObj.optString("type"));
                ((TextView)ll.findViewById(R.id.item_money_desc)).setText(subObj.optString("explain"));
                // optInt yields 0 when "status" is absent, so such an entry takes the status 0
                // branch.
                int subStatus = subObj.optInt("status");
                // Each listed status picks one of three status views. For example, status 3 shows
                // the normal_view one in red with the entry's "status_content" text, while status
                // 4 shows the same view in black.
                if(subStatus == 1){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
                    textView.setText(subObj.optString("status_content"));
                }else if(subStatus == 2){
                    // Status 2 uses the apply view and keeps its layout text, setting neither text
                    // nor color.
                    textView = (TextView) ll.findViewById(R.id.item_button_apply);

                }else if(subStatus == 3){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal_view);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
                    textView.setText(subObj.optString("status_content"));
                }else if(subStatus == 4){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal_view);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
                    textView.setText(subObj.optString("status_content"));
                }else if(subStatus == 5){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal_view);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
                    textView.setText(subObj.optString("status_content"));
                }else if(subStatus == 6){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal_view);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
                    textView.setText(subObj.optString("status_content"));
                }else if(subStatus == 7){
                    textView = (TextView) ll.findViewById(R.id.item_button_normal_view);
                    textView.setText(subObj.optString("status_content"));
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
                }else if(subStatus == 8){

                }else if(subStatus == 0){
                    // Status 0 grays both the status text and the sub-row's amount.
                    textView = (TextView) ll.findViewById(R.id.item_button_normal);
                    textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_gray_deep));
                    textView.setText(subObj.optString("status_content"));
                    ((TextView)ll.findViewById(R.id.item_money)).setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_gray_deep));
                }
                // Status 8 and any unlisted value leave textView null, so the sub-row shows no
                // status view and nothing clickable.
                if(textView != null){//显示按钮
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener((FanxianActivity)getContext());
                    // The flow id travels as the view tag so the shared activity listener can tell
                    // which entry was clicked.
                    textView.setTag(subObj.optString("flow_id"));
                }
                // count rises in step with i, so sub-rows are appended in the array's order.
                itemView.table.addView(ll, count++);
            }
        }
        return convertView;
    }

}
