/*
 * Lists PointsRecord items where type 0 marks a month header row and other types are point
 * entries, both drawn from the same item layout. The row holder is cached in the view tag, and the
 * action button from that layout is always hidden.
 */
package com.iss.yimi.activity.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.mine.model.PointsRecord;

import java.util.List;

public class PointRecordAdapter extends ArrayAdapter<PointsRecord>{

	public PointRecordAdapter(Activity context, List<PointsRecord> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointRecordViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.v7_point_record__item, null);
			viewHolder = new PointRecordViewHolder();
			viewHolder.monthView = (TextView) convertView.findViewById(R.id.month);
			viewHolder.rootView = convertView.findViewById(R.id.root);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.txt1);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.txt2);
			viewHolder.actionView = (TextView) convertView.findViewById(R.id.do_button);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PointRecordViewHolder) convertView.getTag();
		}
		// Hidden on every bind, so this list never shows the button that the shared layout
		// contains.
		viewHolder.actionView.setVisibility(View.GONE);
		PointsRecord item = getItem(position);
		// Each branch sets both header and entry visibility because a recycled view may have last
		// shown the other kind; a header shows group_name while an entry shows name, show_time and
		// value.
		if(item.getType() == 0){
			viewHolder.monthView.setVisibility(View.VISIBLE);
			viewHolder.rootView.setVisibility(View.GONE);
			viewHolder.monthView.setText(item.getGroup_name());
		}else{
			viewHolder.monthView.setVisibility(View.GONE);
			viewHolder.rootView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setText(item.getName());
			viewHolder.timeView.setText(item.getShow_time());
			viewHolder.valueView.setText(item.getValue());
		}
		return convertView;
	}
	
	private class PointRecordViewHolder{
		TextView monthView;
		View rootView;
		TextView nameView;
		TextView timeView;
		TextView valueView;
		TextView actionView;
	}
}
