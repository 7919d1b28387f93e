/*
 * Lists points of interest from the map search, with a name, an optional address and a selection
 * mark. getView reuses a row holder and hides the address and the mark. It then shows them again
 * from the row's data. The row whose uid equals selectedUid gets the mark and orange text; the
 * other rows get a black name and a gray address.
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
public class LocationListAdapter extends ArrayAdapter<PoiInfo> {
	@SuppressLint("UseSparseArrays")
	public List<PoiInfo> items;
	/**
	 * Uid of the chosen place, set by the constructor. An empty string selects the item whose uid
	 * is also empty.
	 */
	private String selectedUid="0";
	public LocationListAdapter(Context context, List<PoiInfo> items,String uid) {
		super(context, 0, items);
		this.items = items;
		this.selectedUid=uid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LocationViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_current_location_item, null);
			holder = new LocationViewHolder();
			holder.nameView = (TextView) v.findViewById(R.id.txt);
			holder.addressView = (TextView) v.findViewById(R.id.txt2);
			holder.selectedIcon = (ImageView) v.findViewById(R.id.selected);
			// Only newly inflated rows get these match-parent params; recycled rows keep theirs.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
			v.setTag(holder);
		} else {
			holder = (LocationViewHolder) v.getTag();
		}

		// Hiding both views first clears the state of a recycled row that had an address or was
		// selected.
		holder.addressView.setVisibility(View.GONE);
		holder.selectedIcon.setVisibility(View.GONE);

		PoiInfo item = getItem(position);
		holder.nameView.setText(item.name);
		if (!StringUtils.isEmpty(item.address)) {
			holder.addressView.setVisibility(View.VISIBLE);
			holder.addressView.setText(item.address);
		}

		if (selectedUid.equals(item.uid) || (selectedUid.equals("")&&item.uid.equals(""))) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(getContext().getResources().getColor(R.color.app_orange));
			holder.addressView.setTextColor(getContext().getResources().getColor(R.color.app_orange));
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(getContext().getResources().getColor(R.color.v7_black_1));
			holder.addressView.setTextColor(getContext().getResources().getColor(R.color.v7_gray_1));
		}
		return v;
	}


	private class LocationViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView selectedIcon;
	}
}
