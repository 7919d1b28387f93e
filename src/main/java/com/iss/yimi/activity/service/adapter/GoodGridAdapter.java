/*
 * Shows the avatars of praise users in a grid, capped at maxCount cells when a cap is set. getView
 * reuses a holder stored under the tag_good key and first shows the default avatar. It then sets a
 * cached bitmap when one exists, and otherwise asks the async loader for the avatar URL, which is
 * also set as the image's tag.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.view.RoundImageView2;

import java.util.List;

public class GoodGridAdapter extends ArrayAdapter<PraiseUser> {
	/**
	 * A value of -1 means no cap. With maxCount 8, getCount returns 8 for 12 users and 5 for 5
	 * users.
	 */
	public int maxCount = -1;
	public int count = 0;
	public List<PraiseUser> items;
	/**
	 * Side in pixels of the square avatar in newly made cells; -1 keeps the layout's own size.
	 */
	public int itemSize=-1;
	public GoodGridAdapter(Context context,List<PraiseUser> items,int maxCount) {
		super(context, 0, items);
		this.maxCount = maxCount;
		this.items=items;
	}
	
	public GoodGridAdapter(Context context,List<PraiseUser> items,int maxCount,int itemSize) {
		super(context, 0, items);
		this.maxCount = maxCount;
		this.items=items;
		this.itemSize=itemSize;
	}
	
	@Override
	public int getCount() {
		count = items.size();
		if (maxCount != -1) {
			return count < maxCount?count:maxCount;
		} else {
			return count;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GoodViewHolder holder;
		// A recycled view with no holder under tag_good is inflated again rather than cast.
		if (v == null || v.getTag(R.id.tag_good) == null) {
			holder = new GoodViewHolder();
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.service_micun_list_item_good_gridview_item, null);
			holder.image = (RoundImageView2) v.findViewById(R.id.micun_item_good_image);
			if (itemSize != -1) {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
				holder.image.setLayoutParams(params);
			}
			v.setTag(R.id.tag_good, holder);
		} else {
			holder = (GoodViewHolder) v.getTag(R.id.tag_good);
		}
		
		holder.image.setImageResource(R.drawable.avatar_little);
		PraiseUser item = getItem(position);
		holder.image.setTag(item.getHead_portrait());
		if (ImageLruCache.getInstance().getBitmapFromMemCache(item.getHead_portrait()) != null) {
			holder.image.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(item.getHead_portrait()));
		} else {
			// The last loader argument is true only for the uncapped grid.
			if(maxCount==-1){
				AsyncImageLoader.getInstance().display(getContext(),holder.image, item.getHead_portrait(), 60, true);
			}
			else{
				AsyncImageLoader.getInstance().display(getContext(),holder.image, item.getHead_portrait(), 60,false);
			}
		}
		
		return v;
	}

	public class GoodViewHolder {
		RoundImageView2 image;
	}
}
