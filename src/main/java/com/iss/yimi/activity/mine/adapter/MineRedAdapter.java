/*
 * Shows each JSON record as a simple row of name, amount and creation time, reusing recycled row
 * views through a holder stored in the view tag.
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

public class MineRedAdapter extends ArrayAdapter<JSONObject>{


    /**
     * Holder for the three text views, attached to the row with setTag when it is first inflated.
     */
    private class ItemView {
        TextView redname;
        TextView redmoney;//信息
        TextView redtime;
    }





    public MineRedAdapter(Activity context, List<JSONObject> objects) {
        super(context, 0, objects);
        init();
    }

    private void init() {

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_red_item, null);
            itemView = new ItemView();
            itemView.redname = (TextView) convertView.findViewById(R.id.red_name);
            itemView.redmoney =(TextView) convertView.findViewById(R.id.red_money);
            itemView.redtime = (TextView)convertView.findViewById(R.id.red_time);
            convertView.setTag(itemView);
        }else{
            itemView = (ItemView)convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row never keeps text from its
        // previous record; missing keys show as empty strings.
        JSONObject data = getItem(position);
        itemView.redname.setText(data.optString("name"));
        itemView.redmoney.setText(data.optString("amount"));
        itemView.redtime.setText(data.optString("create_time"));

        return convertView;
    }

}
