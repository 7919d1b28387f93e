/*
 * Binds each recommendation JSON object to a row that shows a name, a mobile number, an
 * explanation and a status text, reusing rows through a holder kept on the view tag. A row whose
 * show_detail equals 1 gets an arrow icon after its status text; for any other row the icon is
 * cleared.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 快速推荐列表Adapter
 * 
 */
public class RecommendUserAdapter extends ArrayAdapter<JSONObject> {

	private LinearLayout.LayoutParams layoutParams = null;
	private int selectedPosition = AbsListView.INVALID_POSITION;

	public RecommendUserAdapter(Context context, ArrayList<JSONObject> items) {
		super(context, 0, items);
	}

	public void resetSelection() {
		this.selectedPosition = AbsListView.INVALID_POSITION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecommendViewHolder holder = null;

		// Inflation and child lookup happen only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v6_work_tuijian_item, null);

			holder = new RecommendViewHolder();

			holder.nameText = (TextView) convertView
					.findViewById(R.id.tuijian_name);
			holder.mobileText = (TextView) convertView
					.findViewById(R.id.tuijian_mobile);
			holder.reasonText = (TextView) convertView
					.findViewById(R.id.tuijian_reson);
			holder.resultText = (TextView) convertView
					.findViewById(R.id.tuijian_result);
			convertView.setTag(holder);
		} else {

			holder = (RecommendViewHolder) convertView.getTag();
		}

		JSONObject jsonObject = getItem(position);
		int status = jsonObject.optInt("status");
		// show_detail defaults to 0 when absent, so the arrow appears only for an explicit 1.
		boolean canClick = jsonObject.optInt("show_detail", 0) == 1;

		holder.nameText.setText(jsonObject.optString("name"));
		holder.mobileText.setText(jsonObject.optString("mobile"));
		holder.reasonText.setText(jsonObject.optString("explain"));
		holder.resultText.setText(jsonObject.optString("status_content"));

		// The icon is cleared explicitly because a recycled row may still carry the arrow from an
		// earlier item; the new drawable needs setBounds before setCompoundDrawables can draw it.
		if (!canClick) {
			holder.resultText.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable jiantou = getContext().getResources().getDrawable(
					R.drawable.enter);
			jiantou.setBounds(0, 0, jiantou.getMinimumWidth(),
					jiantou.getMinimumHeight());
			holder.resultText.setCompoundDrawables(null, null, jiantou, null);
		}

		return convertView;
	}

	/**
	 * 快速推荐
	 * 
	 */
	private class RecommendViewHolder {

		TextView nameText;
		TextView mobileText;
		TextView reasonText;
		TextView resultText;
	}
}
