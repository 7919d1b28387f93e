/*
 * Binds each JSON record to a three-field row showing name, amount and create_time. It inflates
 * mine_red_item only for new rows and caches their views in a ViewHolder tag.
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

public class RedItemAdapter extends ArrayAdapter<JSONObject> {
   public RedItemAdapter(Activity activity, List<JSONObject> list) {
      // Resource id 0 is not used, since getView inflates the row itself.
      super(activity, 0, list);
      this.init();
   }

   private void init() {
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(convertView == null) {
         view = LayoutInflater.from(this.getContext()).inflate(R.layout.mine_red_item, (ViewGroup)null);
         ViewHolder newHolder = new ViewHolder();
         newHolder.name = (TextView)view.findViewById(R.id.red_name);
         newHolder.money = (TextView)view.findViewById(R.id.red_money);
         newHolder.time = (TextView)view.findViewById(R.id.red_time);
         view.setTag(newHolder);
      }

      ViewHolder holder = (ViewHolder)view.getTag();
      JSONObject item = this.getItem(position);
      // optString returns an empty string for a missing key, so an absent field shows as blank
      // text instead of failing.
      holder.name.setText(item.optString("name"));
      holder.money.setText(item.optString("amount"));
      holder.time.setText(item.optString("create_time"));
      return view;
   }

   /**
    * Child views of one row, cached through the row's tag.
    */
   private class ViewHolder {
      TextView money;
      TextView name;
      TextView time;
   }
}
