/*
 * Fills list rows for topic items with a banner image, a title and a talk count. Images come from
 * the memory cache when present, otherwise from the async loader. Between lock and unlock,
 * uncached image views are held in map by position instead of loading, and loadLimit later loads
 * those within a visible range and clears the map.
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
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.view.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页 特色专题 适配器
 */
@SuppressLint("InflateParams")
public class FeatureTopicsAdapter extends ArrayAdapter<TopicItem> {

	/**
	 * 列表详细试图
	 */
	private class ItemView {
		CustomRoundAngleImageView image;
		LinearLayout layout;
		TextView topicTitle;//标题
		TextView topicTalkCount;//讨论

	}

	public List<TopicItem> objects;

	public int width;
	/**
	 * Maps position to an image view whose load was deferred; filled only while allow is false,
	 * and emptied by loadLimit or by cache hits.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, ImageView> map = new HashMap<Integer, ImageView>();

	public boolean allow = true;
	public int imageWidth;

	public FeatureTopicsAdapter(Context context,
			List<TopicItem> objects, int width) {
		super(context, 0, objects);
		this.objects = objects;
		this.width = width;
		// Image height is a quarter of imageWidth; for example, width 744 gives imageWidth 720 and
		// height 180.
		imageWidth = width - 24;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v7_service_feature_topics_list_item, null);
			item = new ItemView();

			item.image = (CustomRoundAngleImageView) convertView
					.findViewById(R.id.image);
			item.layout = (LinearLayout) convertView
					.findViewById(R.id.topic_layout);
			item.topicTitle = (TextView) convertView
					.findViewById(R.id.topic_title);
			item.topicTalkCount = (TextView) convertView
					.findViewById(R.id.topic_talk_count);

			// The holder is kept on the row so recycled rows skip findViewById.
			convertView.setTag(item);

		} else {
			item = (ItemView) convertView.getTag();
		}

		try {
			int height = imageWidth / 4;

			FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
			item.image.setLayoutParams(mParams);

			// Reset to the placeholder first, because a recycled row may still show another
			// topic's image.
			item.image.setImageResource(R.drawable.work_plaza_default);

			TopicItem modle = getItem(position);

			item.image.setTag(modle.getPic_url());

			if (ImageLruCache.getInstance().getBitmapFromMemCache(
					modle.getPic_url()) != null) {
				item.image.setImageBitmap(ImageLruCache.getInstance()
						.getBitmapFromMemCache(modle.getPic_url()));
				// A cache hit needs no deferred load, so any pending entry for this position is
				// dropped.
				if (map.get(position) != null) {
					map.remove(position);
				}
			} else {
				if (!allow) {
					if (map.get(position) == null) {
						map.put(position, item.image);
					}
				} else {
					AsyncLoadingImage.getInitialize().showImage(getContext(),
							item.image, modle.getPic_url(), imageWidth, true);
				}
			}

			item.topicTitle.setText(modle.getTitle());
			item.topicTalkCount.setText(getContext().getString(R.string.v7_service_talk_count, modle.getTalk_count()));
			
		} catch (Exception ex) {
			// Any failure in binding is printed and a redraw of the list is requested.
			ex.printStackTrace();
			notifyDataSetChanged();
		}

		return convertView;
	}

	/**
	 * 禁止加载图片
	 */
	public void lock() {

		allow = false;
	}

	/**
	 * 允许加载图片
	 */
	public void unlock() {

		allow = true;
	}

	/**
	 * 加载可视item图片
	 * 
	 * @param start
	 * @param endVisiblePosition
	 */
	public void loadLimit(int start, int endVisiblePosition) {
		// Covers start to endVisiblePosition inclusive and stops early if lock was called again;
		// the map is then cleared anyway, so skipped positions wait until getView runs for them
		// again.
		for (int i = start; i <= endVisiblePosition; i++) {
			if (allow) {
				if (map.get(i) != null) {
					AsyncLoadingImage.getInitialize().showImage(getContext(),
							map.get(i), getItem(i).getPic_url(), imageWidth,
							true);
				}
			} else {
				break;
			}
		}
		map.clear();
	}

}
