/*
 * Binds recommendation records held as JSON objects into rows showing the name, the mobile number,
 * the explain text and the status_content text. When show_detail is 1 an "enter" arrow is drawn at
 * the right of the status text, and otherwise it is removed. Row views are reused through a tag
 * holder built on first inflation.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WorkTuijianAdapterV4 extends ArrayAdapter<JSONObject> {

	//对应viewholder
	private class ItemView {
		
		//推荐
		TextView name ;
		TextView mobile;
		TextView prize_reason;
		TextView status_content;
	}

	public WorkTuijianAdapterV4(Context context, ArrayList<JSONObject> objects) {
		super(context, 0, objects);
	}
	private LinearLayout.LayoutParams imgParmas = null;
	public void reset(){
		validDataCount = -1;
	}
	private int validDataCount = -1;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v6_work_tuijian_item, null);
			holder = new ItemView();
			holder.name= (TextView) convertView.findViewById(R.id.tuijian_name);
			holder.mobile = (TextView) convertView.findViewById(R.id.tuijian_mobile);
			holder.prize_reason= (TextView) convertView.findViewById(R.id.tuijian_reson);
			holder.status_content= (TextView) convertView.findViewById(R.id.tuijian_result);
		
			
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		
		JSONObject object = getItem(position);
		object.optInt("status");
		
		// optString returns an empty string for a missing field, so a recycled row is overwritten
		// rather than left with the previous record's text.
		holder.mobile.setText(object.optString("mobile"));
		holder.name.setText(object.optString("name"));
		holder.prize_reason.setText(object.optString("explain"));
		holder.status_content.setText(object.optString("status_content"));
		
		// A missing show_detail defaults to 0, which means no arrow.
		boolean isCanLook = (object.optInt("show_detail",0) ==1);
		if(isCanLook == false){
			holder.status_content.setCompoundDrawables(null, null, null, null);
		}else{
			Drawable icon = getContext().getResources().getDrawable(
					R.drawable.enter);
			// Bounds are required for setCompoundDrawables to draw the icon, so they come from the
			// drawable's minimum size.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon
					.getMinimumHeight());
			holder.status_content.setCompoundDrawables(null, null,
					icon, null);
		}
		
		return convertView;
	}

}
