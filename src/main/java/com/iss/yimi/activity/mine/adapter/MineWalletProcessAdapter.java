/*
 * Renders withdrawal records as rows whose layout switches between two account forms. Records of
 * type 13 show a name and nickname with the plain amount. All others show a card name and number,
 * the amount to account and a fee line. Optional arrival-date and remark sections appear only when
 * their text is not blank, and "pay_status" picks the progress image and whether the reason
 * section shows. Row clicks go to the hosting WalletDetailListActivity, which can reach the record
 * through the row's tagged holder and its source field.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.WalletDetailListActivity;
import com.pelvano.common.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class MineWalletProcessAdapter extends ArrayAdapter<JSONObject>{


    /**
     * Holds every view the row binds so a recycled row skips the lookups; source is public so the
     * click handler can read the row's record.
     */
    public static class ItemView {
        TextView itemname;
        TextView wechatAccount;//微信号
        TextView itemnumber;
        TextView arrivalDate;//到账日期
        TextView amount_to_account;
        TextView remarks;//备注
        View wallet_fee_container;
        TextView wallet_fee;
        TextView itemtime;
        TextView itemmoney;//信息
        TextView itemfactmoney;
        View itemreasoncontainer;
        TextView itemreason;
        ImageView imageView;
        public JSONObject source;


    }





    /**
     * The context has to be a WalletDetailListActivity, since getView casts getContext() to it for
     * the row click listener.
     */
    public MineWalletProcessAdapter(Activity context, List<JSONObject> objects) {
        super(context, 0, objects);
        init();
    }

    private void init() {

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mine_wallet_detail_item_process_list, null);
            itemView = new ItemView();
            itemView.imageView = (ImageView) convertView.findViewById(R.id.flow_image);
            itemView.itemname = (TextView) convertView.findViewById(R.id.flow_name);
            itemView.itemnumber = (TextView)convertView.findViewById(R.id.flow_number);
            itemView.itemmoney =(TextView) convertView.findViewById(R.id.flow_amount);
            itemView.amount_to_account = (TextView) convertView.findViewById(R.id.wallet_money);
            itemView.wallet_fee_container = convertView.findViewById(R.id.wallet_fee_container);
            itemView.wallet_fee = (TextView) convertView.findViewById(R.id.wallet_fee);
            itemView.itemtime = (TextView)convertView.findViewById(R.id.flow_applyDate);
            itemView.itemreason = (TextView) convertView.findViewById(R.id.flow_reason);
            itemView.itemreasoncontainer = convertView.findViewById(R.id.flow_reason_container);
            itemView.wechatAccount=(TextView)convertView.findViewById(R.id.flow_number_wechat);
            itemView.arrivalDate=(TextView)convertView.findViewById(R.id.flow_arrivalDate);
            itemView.remarks=(TextView)convertView.findViewById(R.id.flow_remarks);
            convertView.setTag(itemView);
        }else{
            itemView = (ItemView)convertView.getTag();
        }
        final JSONObject data = getItem(position);
        convertView.setOnClickListener((WalletDetailListActivity)getContext());
        // Refreshed on every call because a recycled holder still points at the record shown
        // before.
        itemView.source = data;
        // Each branch sets both the shown and hidden state of the sections it controls, since a
        // recycled row may come from a record of the other kind.
        if(data.optInt("type") == 13){
            convertView.findViewById(R.id.flow_number_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.wallet_fee_container).setVisibility(View.GONE);
            convertView.findViewById(R.id.flow_number_wechat_layout).setVisibility(View.VISIBLE);
            itemView.itemname.setText(data.optString("name"));
            itemView.wechatAccount.setText(data.optString("nick"));
            // For type 13 the amount shown as reaching the account is the record's "amount" with
            // the yuan suffix, so "50" becomes "50元".
            itemView.amount_to_account.setText(data.optString("amount")+ "元");
        }else{
            convertView.findViewById(R.id.flow_number_layout).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.flow_number_wechat_layout).setVisibility(View.GONE);
            itemView.itemname.setText(data.optString("bankcard_name"));
            itemView.itemnumber.setText(data.optString("bankcard_number"));
            itemView.amount_to_account.setText(data.optString("amount_to_account") + "元");
            itemView.wallet_fee.setText(data.optString("fee") + "元");
            // A fee of 0 or "0.00" hides the fee line. A missing or non-numeric fee gives NaN from
            // optDouble, which is not equal to 0, so the line stays visible.
            if(data.optDouble("fee") == 0){
                itemView.wallet_fee_container.setVisibility(View.GONE);
            }else{
                itemView.wallet_fee_container.setVisibility(View.VISIBLE);
            }
        }
        // The arrival-date section shows only when StringUtils.isBlank reports "payment_time" as
        // not blank and is hidden otherwise, so a recycled row drops a date left from its last
        // record.
        if(!StringUtils.isBlank(data.optString("payment_time"))){
            convertView.findViewById(R.id.flow_arrivalDate_layout).setVisibility(View.VISIBLE);
            itemView.arrivalDate.setText(data.optString("payment_time"));
        } else {
            convertView.findViewById(R.id.flow_arrivalDate_layout).setVisibility(View.GONE);
        }

        // Same show-or-hide rule for the remark section, keyed on "remark".
        if(!StringUtils.isBlank(data.optString("remark"))){
            convertView.findViewById(R.id.flow_remarks_layout).setVisibility(View.VISIBLE);
            itemView.remarks.setText(data.optString("remark"));
        } else {
            convertView.findViewById(R.id.flow_remarks_layout).setVisibility(View.GONE);
        }
        itemView.itemmoney.setText(data.optString("amount"));
        itemView.itemtime.setText(data.optString("create_time"));
        // The -1 default means a missing "pay_status" matches no case below, so the reason section
        // and progress image are both hidden.
        int payStatus = data.optInt("pay_status", -1);
        // Only status 3 reveals the reason section.
        if(payStatus == 3){
            itemView.itemreasoncontainer.setVisibility(View.VISIBLE);
        }else{
            itemView.itemreasoncontainer.setVisibility(View.GONE);
        }
        // Statuses 1 and 4 share the first progress image, 2 and 3 get their own, and any other
        // value hides the image.
        if(payStatus == 1){
            itemView.imageView.setImageResource(R.drawable.process_1);
            itemView.imageView.setVisibility(View.VISIBLE);
        }else if (payStatus == 2){
            itemView.imageView.setImageResource(R.drawable.process_2);
            itemView.imageView.setVisibility(View.VISIBLE);
        }else if (payStatus == 3){
            itemView.imageView.setImageResource(R.drawable.process_3);
            itemView.imageView.setVisibility(View.VISIBLE);
        }else if(payStatus == 4){
            itemView.imageView.setImageResource(R.drawable.process_1);
            itemView.imageView.setVisibility(View.VISIBLE);
        }else{
            itemView.imageView.setVisibility(View.GONE);
        }
        // The reason text is set for every record even while its container is hidden, so a row
        // that later shows status 3 carries the current record's reason.
        itemView.itemreason.setText(data.optString("reason"));

        return convertView;
    }

}
