/*
 * Renders records of two kinds in one row layout. Type 1 shows a company heading group; any other
 * type shows a check-in group with date, time and address. Check-in rows are clickable and pass
 * the record's JSON text through the view tag to the adapter's context, which must implement
 * View.OnClickListener.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.List;

import org.json.JSONObject;

public class PunchAdapter extends ArrayAdapter<JSONObject> {
   public PunchAdapter(Activity activity, List<JSONObject> list) {
      super(activity, 0, list);
      this.init();
   }

   private void init() {
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled view already carries its ViewHolder tag, so views are inflated and looked up
      // only when convertView is null.
      View view = convertView;
      if(convertView == null) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.mine_money_punch2, (ViewGroup)null);
         ViewHolder newHolder = new ViewHolder();
         newHolder.title = (TextView)view.findViewById(R.id.money_item_name);
         newHolder.amount = (TextView)view.findViewById(R.id.moeney_item_amount);
         newHolder.reason = (TextView)view.findViewById(R.id.moeney_item_reason);
         newHolder.address = (TextView)view.findViewById(R.id.moeney_item_address);
         newHolder.group1 = (ViewGroup)view.findViewById(R.id.item_group1);
         newHolder.group2 = (ViewGroup)view.findViewById(R.id.item_group2);
         view.setTag(newHolder);
      }

      ViewHolder holder = (ViewHolder)view.getTag();
      JSONObject item = this.getItem(position);
      // optInt gives 0 when type is missing, so such records take the check-in branch.
      if(item.optInt("type") == 1) {
         holder.title.setText(item.optString("company"));
         // Both groups' visibility is set on every bind because a recycled row may have shown the
         // other kind of record.
         holder.group1.setVisibility(View.VISIBLE);
         holder.group2.setVisibility(View.GONE);
      } else {
         holder.group1.setVisibility(View.GONE);
         holder.group2.setVisibility(View.VISIBLE);
         holder.amount.setText(item.optString("check_date"));
         holder.reason.setText(item.optString("check_time"));
         holder.address.setText(item.optString("check_address"));
         // The whole record is stored as its JSON string, so the click handler gets the full
         // record from the clicked view.
         holder.group2.setTag(item.toString());
         holder.group2.setOnClickListener((View.OnClickListener)this.getContext());
      }

      return view;
   }

   private class ViewHolder {
      TextView address;
      TextView amount;
      ViewGroup group1;
      ViewGroup group2;
      TextView reason;
      TextView title;
   }
}
