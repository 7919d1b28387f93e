/*
 * Shows past lottery draws, one JSON object per row, with the prize name, draw date and a
 * claim-status label. getView recycles rows through a holder and first resets the per-row styling.
 * It then sets text, colour, arrow and click handling from the numeric prize_status. Only status 1
 * rows get a click listener, built from this adapter and the row's data. prizeListener is stored
 * with a getter and setter for callers.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class LotteryHistoryAdapter extends ArrayAdapter<JSONObject> {

	public interface PrizeListener {
		void onPrizeClick(JSONObject userInfo);
	}

	PrizeListener prizeListener = null;

	public LotteryHistoryAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, 0, items);
	}

	private class ViewHolder {
		TextView lotteryName;
		TextView lotteryDate;
		ImageView arrowRight;
		TextView prizeState;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.lottery_history_item, null);
			holder.lotteryName = (TextView) view
					.findViewById(R.id.lottery_name);
			holder.lotteryDate = (TextView) view
					.findViewById(R.id.lottery_date);
			holder.arrowRight = (ImageView) view.findViewById(R.id.arrow_right);
			holder.prizeState = (TextView) view
					.findViewById(R.id.prize_lottery_state);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// A recycled row may still carry the arrow, orange colour or click listener of an earlier
		// status-1 row, so all three are reset before binding.
		holder.arrowRight.setVisibility(View.GONE);
		holder.prizeState
				.setTextColor(getContext().getResources().getColor(
						R.color.v6_gray_666));
		view.setOnClickListener(null);

		// optString returns an empty string for a missing key, so an absent name or date shows
		// blank.
		JSONObject data = getItem(position);
		holder.lotteryName.setText(data.optString("trophy_name"));
		holder.lotteryDate.setText(data.optString("l_date"));

		// 领取状态 （1：未领取 2：已领取 3：已逾期 4：已作废）
		int state = data.optInt("prize_status");
		switch (state) {
		case 1:
			holder.arrowRight.setVisibility(View.VISIBLE);
			holder.prizeState.setText(getContext().getString(
					R.string.prize_get_lottery));
			holder.prizeState.setTextColor(getContext().getResources()
					.getColor(R.color.app_orange));
			// Only claimable rows become clickable.
			view.setOnClickListener(new JsonItemClickListener(this, data));
			break;
		case 2:
			holder.prizeState.setText(getContext().getString(
					R.string.prize_status_already_get));
			break;
		case 3:
			holder.prizeState.setText(getContext().getString(
					R.string.prize_status_already_overdue));
			break;
		case 4:
			holder.prizeState.setText(getContext().getString(
					R.string.prize_status_nullity));
			break;

			// 列表进展中抽奖奖品状态
		case 99:
			holder.prizeState.setText(getContext().getString(
					R.string.prize_status_progress));
			break;
		// Any other status, including 0 from a missing key, clears the label so a recycled row's
		// old text does not remain.
		default:
			holder.prizeState.setText("");
		}

		return view;
	}

	public PrizeListener getPrizeListener() {
		return prizeListener;
	}

	public void setPrizeListener(PrizeListener prizeListener) {
		this.prizeListener = prizeListener;
	}
}
