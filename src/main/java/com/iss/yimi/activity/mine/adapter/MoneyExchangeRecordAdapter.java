/*
 * Shows exchange records as rows of name, status text, money info and date. It reuses a recycled
 * row's holder from its tag and rewrites every field on each call. The date is cut down from a
 * full timestamp to its day part before display.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.util.FormatDataUtils;

import java.util.List;

import org.json.JSONObject;

public class MoneyExchangeRecordAdapter extends ArrayAdapter<JSONObject> {

    private class ItemView {
        TextView name;//兑换名称
        TextView state;//状态
        TextView needWorkMoney;//需要工满分
        TextView date;//时间
    }


    /**
     * Any Context works here, since getView never casts it or wires click listeners.
     */
    public MoneyExchangeRecordAdapter(Context context, List<JSONObject> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.v7_mine_money_exchange_record_item, null);
            itemView = new ItemView();
            itemView.name =(TextView) convertView.findViewById(R.id.name);
            itemView.state =(TextView) convertView.findViewById(R.id.state);
            itemView.needWorkMoney =(TextView) convertView.findViewById(R.id.need_work_money);
            itemView.date = (TextView)convertView.findViewById(R.id.date);
            convertView.setTag(itemView);
        }else{
            itemView = (ItemView)convertView.getTag();
        }

        JSONObject data = getItem(position);
        itemView.name.setText(data.optString("name"));
        itemView.state.setText(data.optString("status_content"));
        itemView.needWorkMoney.setText(data.optString("money_info"));
        // Parses "create_time" as yyyy-MM-dd HH:mm:ss and reformats it as yyyy-MM-dd, so only the
        // day shows. The result for a missing or differently shaped time depends on
        // FormatDataUtils.
        String dateStr = FormatDataUtils.formatDateByPattern(data.optString("create_time"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        itemView.date.setText(dateStr);
        return convertView;
    }

}
