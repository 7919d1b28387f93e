/*
 * Renders each JSON record as a card showing time, company name, job name and total, followed by
 * one inflated sub-row for each entry in flow_list. Company and job names are shown as received,
 * with no truncation and no dispatch nickname. Each flow's numeric status decides which action
 * view is shown and sets its text and colour. That view is wired to the hosting FanxianActivity as
 * click listener, with flow_id as its tag, so the adapter's context must be a FanxianActivity.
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

public class FanxianFlatAdapter extends ArrayAdapter<JSONObject> {
   public FanxianFlatAdapter(Activity activity, List<JSONObject> list) {
      // Resource id 0 is passed because getView inflates the row layouts itself.
      super(activity, 0, list);
      this.init();
   }

   private void init() {
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view;
      if(convertView == null) {
         // Only a new row is inflated and searched for its child views; the results are kept in a
         // ViewHolder tag that recycled rows reuse.
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.mine_fanxian_item, (ViewGroup)null);
         ViewHolder newHolder = new ViewHolder();
         newHolder.time = (TextView)view.findViewById(R.id.fanxian_item_time);
         newHolder.company = (TextView)view.findViewById(R.id.qiye_name);
         newHolder.jobName = (TextView)view.findViewById(R.id.job_name);
         newHolder.total = (TextView)view.findViewById(R.id.fanli_header_number);
         newHolder.container = (LinearLayout)view.findViewById(R.id.item_container);
         view.setTag(newHolder);
      } else {
         view = convertView;
      }

      ViewHolder holder = (ViewHolder)view.getTag();
      JSONObject item = this.getItem(position);
      holder.time.setText(item.optString("show_time"));
      holder.company.setText(item.optString("company_name"));
      holder.jobName.setText(item.optString("job_name"));
      holder.total.setText(item.optString("total"));
      // The container is emptied first because a recycled row still holds the flow sub-rows of the
      // item it showed before.
      holder.container.removeAllViews();
      JSONArray flowList = item.optJSONArray("flow_list");
      // A missing or empty flow_list leaves the card with no sub-rows.
      if(flowList != null && flowList.length() > 0) {
         int count = flowList.length();
         int index = 0;

         // index chooses the flow and stops the loop, and childIndex advances with it as the
         // insert position, so sub-row order follows the array.
         for(int childIndex = 0; index < count; ++childIndex) {
            JSONObject flow = flowList.optJSONObject(index);
            LinearLayout flowView = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.mine_fanxian_item_sub, (ViewGroup)null);
            TextView textView = (TextView)flowView.findViewById(R.id.item_money);
            textView.setText(flow.optString("amount"));
            textView = (TextView)flowView.findViewById(R.id.item_money_title);
            textView.setText(flow.optString("type"));
            textView = (TextView)flowView.findViewById(R.id.item_money_desc);
            textView.setText(flow.optString("explain"));
            // A missing or non-numeric status reads as 0 through optInt and is drawn in the gray
            // style.
            int status = flow.optInt("status");
            // Status 1 and 0 use the normal button, 3 to 7 the view button (red for 3 and 6, black
            // otherwise), and 2 the apply button with unchanged text.
            if(status == 1) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal);
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
               textView.setText(flow.optString("status_content"));
            } else if(status == 2) {
               textView = (TextView)flowView.findViewById(R.id.item_button_apply);
            } else if(status == 3) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal_view);
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
               textView.setText(flow.optString("status_content"));
            } else if(status == 4) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal_view);
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
               textView.setText(flow.optString("status_content"));
            } else if(status == 5) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal_view);
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
               textView.setText(flow.optString("status_content"));
            } else if(status == 6) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal_view);
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_red));
               textView.setText(flow.optString("status_content"));
            } else if(status == 7) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal_view);
               textView.setText(flow.optString("status_content"));
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_black));
            } else if(status == 8) {
               // Status 8 and unlisted values make no action view visible and attach no listener.
               textView = null;
            } else if(status == 0) {
               textView = (TextView)flowView.findViewById(R.id.item_button_normal);
               // For status 0 the amount text is grayed along with the button.
               textView.setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_gray_deep));
               textView.setText(flow.optString("status_content"));
               ((TextView)flowView.findViewById(R.id.item_money)).setTextColor(parent.getContext().getResources().getColor(R.color.v5_fanxian_gray_deep));
            } else {
               textView = null;
            }

            if(textView != null) {
               // 0 is View.VISIBLE. The flow_id tag lets the activity's shared listener read which
               // flow the tapped view belongs to.
               textView.setVisibility(0);
               textView.setOnClickListener((FanxianActivity)this.getContext());
               textView.setTag(flow.optString("flow_id"));
            }

            holder.container.addView(flowView, childIndex);
            ++index;
         }
      }

      return view;
   }

   /**
    * Child views of one row, cached through the row's tag.
    */
   private class ViewHolder {
      LinearLayout container;
      TextView jobName;
      TextView total;
      TextView company;
      TextView time;
   }
}
