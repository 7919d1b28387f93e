/*
 * Click handler bound to one coupon row of MoneyExchangeAdapter; it reads the adapter's listener
 * field at click time and forwards only coupons whose status is 1, so other statuses and a null
 * listener make clicks do nothing.
 */
package com.iss.yimi.activity.mine.adapter;

import android.view.View;

import com.iss.yimi.activity.mine.model.Coupon;

class ExchangeClickListener implements View.OnClickListener {
	final MoneyExchangeAdapter adapter;
	final Coupon item;

	ExchangeClickListener(MoneyExchangeAdapter adapter, Coupon item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null && item.getStatus() == 1) {
			adapter.listener.onExchange(item);
		}
	}
}
