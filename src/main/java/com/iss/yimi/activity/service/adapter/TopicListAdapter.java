/*
 * Lists topics with a banner image, a title and a talk count, and can hold back image downloads.
 * getView shows a default picture and then uses a cached bitmap when there is one. Otherwise it
 * starts an async load, or, while loading is paused, remembers the image view by position in
 * imageViews. loadCachedImages later loads the remembered views for a range of positions and
 * empties the map. Callers switch loading with pauseLoading and resumeLoading.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TopicItem;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.view.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class TopicListAdapter extends ArrayAdapter<TopicItem> {
	public int width;
	public List<TopicItem> items;
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();
	public boolean loadingEnabled = true;
	public int imageSize;
	public TopicListAdapter(Context context, List<TopicItem> items,int width) {
		super(context, 0, items);
		this.items = items;
		this.width=width;
		// With a width of 424, imageSize is 400 and the banner height set in getView is 400/4 =
		// 100.
		imageSize=width-24;
	}
	
	public void pauseLoading() {
		loadingEnabled = false;
	}
	
	public void resumeLoading() {
		loadingEnabled = true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		TopicViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_service_feature_topics_list_item, null);
			holder = new TopicViewHolder();
			holder.image = (CustomRoundAngleImageView) v.findViewById(R.id.image);
			holder.topicLayout=(LinearLayout) v.findViewById(R.id.topic_layout);
			holder.titleView = (TextView) v.findViewById(R.id.topic_title);
			holder.talkCountView = (TextView) v.findViewById(R.id.topic_talk_count);
			v.setTag(holder);
		} else {
			holder = (TopicViewHolder) v.getTag();
		}
		try {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageSize/4);
			holder.image.setLayoutParams(params);
			holder.image.setImageResource(R.drawable.work_plaza_default);
			TopicItem item = getItem(position);
			holder.image.setTag(item.getPic_url());
			if (ImageLruCache.getInstance().getBitmapFromMemCache(item.getPic_url()) != null) {
				holder.image.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(item.getPic_url()));
				// A cache hit drops any pending entry, so loadCachedImages will not load that
				// position again.
				if (imageViews.get(position) != null) {
					imageViews.remove(position);
				}
			}else {
				if (!loadingEnabled) {
					// Remember the view so its image can be loaded once loading resumes
					if (imageViews.get(position) == null) {
						imageViews.put(position, holder.image);
					}
				} else {
					AsyncImageLoader.getInstance().display(getContext(), 
							holder.image, item.getPic_url(), 
							imageSize, true);
				}
			}
			
			holder.titleView.setText(item.getTitle());
			holder.talkCountView.setText(getContext().getString(R.string.v7_service_talk_count, item.getTalk_count()));
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataSetChanged();
		}
		return v;
	}
	
	public void loadCachedImages(int start, int end) {
		// Both ends are inclusive, so 3 to 6 checks four positions. The loop stops as soon as
		// loading is paused, and the map is cleared either way.
		for (int i = start; i <= end && loadingEnabled; i++) {
			if (imageViews.get(i) != null) {
				AsyncImageLoader.getInstance().display(getContext(), imageViews.get(i), getItem(i).getPic_url(), imageSize, true);
			}
		}
		imageViews.clear();
	}

	private class TopicViewHolder {
		CustomRoundAngleImageView image;
		TextView titleView;
		TextView talkCountView;
		LinearLayout topicLayout;
	}

}
