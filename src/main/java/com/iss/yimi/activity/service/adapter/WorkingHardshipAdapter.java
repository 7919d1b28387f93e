/*
 * Shows TalkItem rows with a banner image, a title, a heat value and praise and comment counts.
 * Images come from ImageLruCache when cached. Otherwise they load through AsyncImageLoader while
 * loading is enabled. While loading is paused, the image views are remembered by position so
 * loadCachedImages can load them later for a visible range, which lets a caller stop image loads,
 * for example during a fling.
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
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.view.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class WorkingHardshipAdapter extends ArrayAdapter<TalkItem> {
	public List<TalkItem> items;
	public int width = 0;
	/**
	 * Image target size is the given width minus 24, and the banner height below is a quarter of
	 * it.
	 */
	public int imageSize = 0;
	/**
	 * Positions whose image was skipped while loading was paused, mapped to the view that should
	 * receive the image.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, ImageView> imageViews = new HashMap<Integer, ImageView>();

	/**
	 * Toggled by pauseLoading and resumeLoading; while false, getView only queues views and
	 * loadCachedImages stops early.
	 */
	public boolean loadingEnabled = true;

	public void pauseLoading() {
		loadingEnabled = false;
	}

	public void resumeLoading() {
		loadingEnabled = true;
	}

	public WorkingHardshipAdapter(Context context, List<TalkItem> items,
			int width) {
		super(context, 0, items);
		this.items = items;
		this.width = width;
		this.imageSize = width - 24;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(
					R.layout.v7_service_working_hardship_list_item, null);

			holder = new ViewHolder();
			holder.image = (CustomRoundAngleImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.heat = (TextView) convertView.findViewById(R.id.micun_item_heat);
			holder.good = (TextView) convertView.findViewById(R.id.micun_item_good);
			holder.comment = (TextView) convertView.findViewById(R.id.micun_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// Example: width 720 gives imageSize 696 and a banner height of 174.
			int height = this.imageSize / 4;

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, height);
			holder.image.setLayoutParams(layoutParams);
			holder.image.setImageResource(R.drawable.work_plaza_default);

			TalkItem item = getItem(position);
			holder.image.setTag(item.getPic_url());
			// A cache hit shows the bitmap at once and drops any pending entry for this position,
			// so it is not loaded again later.
			if (ImageLruCache.getInstance().getBitmapFromMemCache(
					item.getPic_url()) != null) {
				holder.image.setImageBitmap(ImageLruCache.getInstance()
						.getBitmapFromMemCache(item.getPic_url()));
				if (this.imageViews.get(position) != null) {
					this.imageViews.remove(position);
				}
			} else if (loadingEnabled == false) {
				if (this.imageViews.get(position) == null) {
					this.imageViews.put(position, holder.image);
				}
			} else {
				AsyncImageLoader.getInstance().display(getContext(),
						holder.image, item.getPic_url(), this.imageSize, true);
			}

			holder.title.setText(item.getTitle());
			holder.heat.setText(""+item.getHot());

			// Counts arrive as strings, and a non-numeric value is treated as zero. Zero
			// shows the label with an empty argument; 10000 or more shows "9999+".
			int praiseCount = FormatUtils.parseIntOrZero(item.getPraise_count());
			if (praiseCount == 0) {
				holder.good.setText(getContext().getString(R.string.service_micun_good, ""));
			} else if (praiseCount >= 10000) {
				holder.good.setText("9999+");
			} else {
				holder.good.setText("" + praiseCount);
			}

			int commentCount = FormatUtils.parseIntOrZero(item.getComment_count());
			if (commentCount == 0) {
				holder.comment.setText(getContext().getString(R.string.service_micun_commend, ""));
			} else if (commentCount >= 10000) {
				holder.comment.setText("9999+");
			} else {
				holder.comment.setText("" + commentCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataSetChanged();
		}

		return convertView;
	}

	/**
	 * Loads the images queued for positions start to end inclusive, using the item's URL and
	 * imageSize. The loop stops as soon as loading is paused again.
	 */
	public void loadCachedImages(int start, int end) {
		for (int i = start; i <= end; i++) {
			if (loadingEnabled == false) {
				break;
			}

			if (this.imageViews.get(i) != null) {
				AsyncImageLoader.getInstance().display(getContext(),
						this.imageViews.get(i), getItem(i).getPic_url(),
						this.imageSize, true);
			}
		}
		// The queue is emptied even when the loop stopped early, so skipped positions only get an
		// image on their next bind.
		this.imageViews.clear();
	}

	private class ViewHolder {
		CustomRoundAngleImageView image;
		TextView title;
		TextView heat;
		TextView good;
		TextView comment;
	}
}
