/*
 * Shows Coupon items as voucher rows whose two columns are sized from the width passed to the
 * constructor, with an exchange button styled by coupon status. Every row's button area gets an
 * ExchangeClickListener, which reads this adapter's package-private listener and calls it only for
 * status 1; until setListener is called the listener is null and clicks do nothing.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.model.Coupon;

import java.util.List;

public class MoneyExchangeAdapter extends ArrayAdapter<Coupon> {
	/**
	 * Package-private so ExchangeClickListener can read it at click time; a later setListener call
	 * therefore affects rows already bound.
	 */
	OnExchangeClickListener listener = null;
	private int width = 0;

	public MoneyExchangeAdapter(Context context, List<Coupon> data, int width) {
		super(context, 0, data);
		this.width = width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_mine_money_exchange_item, null);
			viewHolder = new ExchangeViewHolder();
			viewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.layout);
			viewHolder.secondLayoutView = (LinearLayout) convertView.findViewById(R.id.layout2);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.need_work_money);
			viewHolder.operateLayout = (LinearLayout) convertView.findViewById(R.id.exchange_operate);
			viewHolder.operateView = (TextView) convertView
					.findViewById(R.id.work_points_operate);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.exchange_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExchangeViewHolder) convertView.getTag();
		}
		int padding = getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_9);
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_90);
		// the name column takes 130/325 of the usable width, the rest 195/325
		int first = width - 2 * padding;
		// Worked example: width 720 and padding 18 give first 684, then 684*130/325 = 273 and
		// 684*195/325 = 410 after integer division, so the two columns can total a pixel less than
		// first.
		int w = first * 130 / 325;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, height);
		viewHolder.nameView.setLayoutParams(params);
		w = first * 195 / 325;
		params = new LinearLayout.LayoutParams(w, height);
		viewHolder.secondLayoutView.setLayoutParams(params);
		Coupon item = getItem(position);
		String name = item.getName();
		// Names are split over two lines: 6 to 10 characters become the first 5, a newline and the
		// rest; over 10 keep the first 5, a newline, characters 5 to 8 and "...", so 12 characters
		// give 5 + 4 + "...".
		if(name.toCharArray().length > 10){
			name = name.substring(0,5) + "\n" + name.substring(5,9) + "...";
		}else if(name.toCharArray().length > 5){
			name = name.substring(0,5) + "\n" + name.substring(5);
		}
		viewHolder.nameView.setText(name);
		viewHolder.moneyView.setText(getContext().getString(
				R.string.v7_need_work_money_txt, "" + item.getMoney()));
		// Only status 1 gets the enabled background and exchange label; every other status shows
		// the sold-out look.
		if (item.getStatus() == 1) {
			viewHolder.layoutView.setBackgroundResource(R.drawable.v7_redemption_voucher_enable);
			viewHolder.operateView.setText("立即兑换");
			viewHolder.operateView.setBackgroundResource(R.drawable.btn_bg_no_line_green_gray_semicircle);
			viewHolder.operateLayout.setClickable(true);
		} else {
			viewHolder.layoutView.setBackgroundResource(R.drawable.v7_redemption_voucher_disable);
			viewHolder.operateView.setText("已兑完");
			viewHolder.operateView.setBackgroundResource(R.drawable.btn_bg_no_line_gray_semicircle);
			viewHolder.operateLayout.setClickable(false);
		}
		viewHolder.countView.setText(getContext().getString(
				R.string.v7_exchange_count_txt, "" + item.getUsed_count()));
		viewHolder.operateLayout.setOnClickListener(new ExchangeClickListener(this, item));
		return convertView;
	}

	private class ExchangeViewHolder {
		LinearLayout layoutView;
		LinearLayout secondLayoutView;
		TextView nameView;
		TextView moneyView;
		LinearLayout operateLayout;
		TextView operateView;
		TextView countView;
	}

	public interface OnExchangeClickListener {
		void onExchange(Coupon item);
	}

	public void setListener(OnExchangeClickListener listener) {
		this.listener = listener;
	}
}
