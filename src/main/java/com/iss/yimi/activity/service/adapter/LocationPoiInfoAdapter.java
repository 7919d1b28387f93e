/*
 * Shows a list of map points of interest with the name and, when present, the address. The row
 * whose uid matches the chosen id is marked with a visible check image and orange text; every
 * other row uses black and gray.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class LocationPoiInfoAdapter extends ArrayAdapter<PoiInfo> {

	/**
	 * The annotation here applies to the list field that follows.
	 */
	@SuppressLint("UseSparseArrays")
	public List<PoiInfo> objects;
	
	/**
	 * 选中地址
	 */
	private String currentUid = "0";
	
	

	public LocationPoiInfoAdapter(Context context, List<PoiInfo> objects, String locationPoiid) {
		super(context, 0, objects);
		this.objects = objects;
		// getView calls equals on this value, so a non-null id is expected.
		currentUid = locationPoiid;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.v7_current_location_item, null);
			item = new ItemView();
			item.txt = (TextView) convertView.findViewById(R.id.txt);
			item.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			item.selected = (ImageView) convertView.findViewById(R.id.selected);
			// Set here because the row is inflated without a parent, so it has no list layout
			// params of its own.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		// Address and check image are hidden first because recycled rows may still show them from
		// another item.
		item.txt2.setVisibility(View.GONE);
		item.selected.setVisibility(View.GONE);

		PoiInfo poiInfo = getItem(position);
		item.txt.setText(poiInfo.name);
		if (!StringUtils.isBlank(poiInfo.address)) {
		    item.txt2.setVisibility(View.VISIBLE);
		    item.txt2.setText(poiInfo.address);
		}
		
		// A row is selected when its uid equals the chosen id; for example, a chosen id of ""
		// marks a point whose uid is "".
		if (currentUid.equals(poiInfo.uid) || (currentUid.equals("") && poiInfo.uid.equals(""))) {
			item.selected.setVisibility(View.VISIBLE);
			item.txt.setTextColor(getContext().getResources().getColor(R.color.app_orange));
			item.txt2.setTextColor(getContext().getResources().getColor(R.color.app_orange));
		} else {
			item.selected.setVisibility(View.GONE);
			item.txt.setTextColor(getContext().getResources().getColor(R.color.v7_black_1));
			item.txt2.setTextColor(getContext().getResources().getColor(R.color.v7_gray_1));
		}
		

		return convertView;
	}
	
	private class ItemView {
		TextView txt;
		TextView txt2;
		ImageView selected;
	}

}
