/*
 * Renders wallet flow JSON records as rows with a recipient section, amounts, dates, an optional
 * remark and a progress icon chosen by pay_status. Type 13 records show a name and nick in the
 * wechat layout, while other types show bank card name and number, the amount to account and a
 * fee. The holder in the view tag caches views and holds the current JSON, and the hosting
 * WalletDetailListActivity receives every row click.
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

public class WalletDetailProcessAdapter extends ArrayAdapter<JSONObject> {

	public WalletDetailProcessAdapter(Activity context, List<JSONObject> objects) {
		super(context, 0, objects);
		initialize();
	}

	private void initialize() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.mine_wallet_detail_item_process_list, null);
			WalletProcessViewHolder holder = new WalletProcessViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.flow_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.flow_name);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.flow_number);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.flow_amount);
			holder.walletMoneyView = (TextView) convertView
					.findViewById(R.id.wallet_money);
			holder.feeContainer = convertView
					.findViewById(R.id.wallet_fee_container);
			holder.feeView = (TextView) convertView.findViewById(R.id.wallet_fee);
			holder.applyDateView = (TextView) convertView
					.findViewById(R.id.flow_applyDate);
			holder.reasonView = (TextView) convertView
					.findViewById(R.id.flow_reason);
			holder.reasonContainer = convertView
					.findViewById(R.id.flow_reason_container);
			holder.wechatNumberView = (TextView) convertView
					.findViewById(R.id.flow_number_wechat);
			holder.arrivalDateView = (TextView) convertView.findViewById(R.id.flow_arrivalDate);
			holder.remarksView = (TextView) convertView.findViewById(R.id.flow_remarks);				 
			convertView.setTag(holder);
		}
		WalletProcessViewHolder holder = (WalletProcessViewHolder) convertView
				.getTag();
		JSONObject item = getItem(position);
		// The context must be a WalletDetailListActivity because of this cast; any other activity
		// throws ClassCastException.
		convertView.setOnClickListener((WalletDetailListActivity) getContext());
		holder.item = item;
		int type = item.optInt("type");
		// Sections not cached in the holder are found again on each bind; both branches set the
		// visibility of the number, wechat and fee layouts, so a recycled row does not keep the
		// other type's layout.
		if(type == 13){
			convertView.findViewById(R.id.flow_number_layout).setVisibility(View.GONE);
			convertView.findViewById(R.id.wallet_fee_container).setVisibility(View.GONE);
			convertView.findViewById(R.id.flow_number_wechat_layout).setVisibility(View.VISIBLE);
			holder.nameView.setText(item.optString("name"));
			holder.wechatNumberView.setText(item.optString("nick"));
			holder.walletMoneyView.setText(item.optString("amount") + "元");
		}else{
			convertView.findViewById(R.id.flow_number_layout).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.flow_number_wechat_layout).setVisibility(View.GONE);
			holder.nameView.setText(item.optString("bankcard_name"));
			holder.numberView.setText(item.optString("bankcard_number"));
			holder.walletMoneyView.setText(item.optString("amount_to_account") + "元");
			holder.feeView.setText(item.optString("fee") + "元");
			// optDouble gives 0 for "0" or "0.00" and hides the fee row; a missing fee yields NaN,
			// which is not 0, so the row stays shown.
			if(item.optDouble("fee") == 0){
				holder.feeContainer.setVisibility(View.GONE);
			}else{
				holder.feeContainer.setVisibility(View.VISIBLE);
			}
		}
		// Arrival date and remark rows appear only when their strings are non-empty by
		// StringUtils.isEmpty; optString turns a missing key into an empty string.
		if(!StringUtils.isEmpty(item.optString("payment_time"))){
			convertView.findViewById(R.id.flow_arrivalDate_layout).setVisibility(View.VISIBLE);
			holder.arrivalDateView.setText(item.optString("payment_time"));
		}else{
			convertView.findViewById(R.id.flow_arrivalDate_layout).setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(item.optString("remark"))){
			convertView.findViewById(R.id.flow_remarks_layout).setVisibility(View.VISIBLE);
			holder.remarksView.setText(item.optString("remark"));
		}else{
			convertView.findViewById(R.id.flow_remarks_layout).setVisibility(View.GONE);
		}
		holder.amountView.setText(item.optString("amount"));
		holder.applyDateView.setText(item.optString("create_time"));
		// The default of -1 means a missing status matches none of the numbered branches below.
		int payStatus = item.optInt("pay_status", -1);
		// Only status 3 shows the reason row, though the reason text is still set for every row
		// below.
		if(payStatus == 3){
			holder.reasonContainer.setVisibility(View.VISIBLE);
		}else{
			holder.reasonContainer.setVisibility(View.GONE);
		}
		// Statuses 1 and 4 share the process_1 icon, 2 and 3 have their own, and any other value,
		// including the -1 default, hides the icon.
		if(payStatus == 1){
			holder.iconView.setImageResource(R.drawable.process_1);
			holder.iconView.setVisibility(View.VISIBLE);
		}else if(payStatus == 2){
			holder.iconView.setImageResource(R.drawable.process_2);
			holder.iconView.setVisibility(View.VISIBLE);
		}else if(payStatus == 3){
			holder.iconView.setImageResource(R.drawable.process_3);
			holder.iconView.setVisibility(View.VISIBLE);
		}else if(payStatus == 4){
			holder.iconView.setImageResource(R.drawable.process_1);
			holder.iconView.setVisibility(View.VISIBLE);
		}else{
			holder.iconView.setVisibility(View.GONE);
		}
		holder.reasonView.setText(item.optString("reason"));
		return convertView;
	}

	/**
	 * Public and static, so code outside the adapter can read item from a row view's tag.
	 */
	public static class WalletProcessViewHolder {
		public JSONObject item;
		ImageView iconView;
		TextView nameView;
		TextView numberView;
		TextView amountView;
		TextView walletMoneyView;
		View feeContainer;
		TextView feeView;
		TextView applyDateView;
		TextView extraView;
		TextView reasonView;
		View reasonContainer;
		TextView wechatNumberView;
		TextView arrivalDateView;
		TextView remarksView;
	}
}
