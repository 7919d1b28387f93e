/*
 * Lists wallet records as name, amount and time rows and makes each whole row clickable, sending
 * clicks to the hosting WalletDetailActivity. The clicked row carries its holder as the tag, and
 * the holder carries the record, so the listener can get back to the row's data.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.WalletDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class MineWalletAdapter extends ArrayAdapter<JSONObject>{


    /**
     * Public and static with a public source field, so code outside the adapter can read the
     * record behind a clicked row from its view tag.
     */
    public static class ItemView {
        TextView itemname;
        TextView itemmoney;//信息
        TextView itemtime;
        public JSONObject source;
    }





    public MineWalletAdapter(Activity context, List<JSONObject> objects) {
        super(context, 0, objects);
        init();
    }

    private void init() {

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_wallet_detail_item, null);
            itemView = new ItemView();
            itemView.itemname = (TextView) convertView.findViewById(R.id.red_name);
            itemView.itemmoney =(TextView) convertView.findViewById(R.id.red_money);
            itemView.itemtime = (TextView)convertView.findViewById(R.id.red_time);
            convertView.setTag(itemView);
        }else{
            itemView = (ItemView)convertView.getTag();
        }
        final JSONObject data = getItem(position);
        // The cast requires the adapter's context to be a WalletDetailActivity; any other activity
        // makes this throw ClassCastException.
        convertView.setOnClickListener((WalletDetailActivity)getContext());
        // Set on every call, since a recycled row's holder still points at the record it last
        // showed.
        itemView.source = data;
        itemView.itemname.setText(data.optString("name"));
        itemView.itemmoney.setText(data.optString("amount"));
        itemView.itemtime.setText(data.optString("create_time"));
        return convertView;
    }

}
