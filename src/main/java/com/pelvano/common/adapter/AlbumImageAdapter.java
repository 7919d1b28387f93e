/*
 * Fills a grid of album images and videos, with loading that can be deferred during scrolling.
 * pauseLoading and resumeLoading switch loadingEnabled; while it is false, getView shows a
 * placeholder and records uncached ImageViews by position for loadCachedViews to load later. Views
 * whose load was started or deferred are tagged CANNOT_REUSE_TAG, and views filled from
 * ImageLruCache are tagged CAN_REUSE_TAG.
 */
package com.pelvano.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.iss.yimi.util.LogUtil;
import com.iss.yimi.R;
import com.iss.yimi.util.ImageLruCache;
import com.pelvano.common.utils.photoalbum.ImageItem;
import com.pelvano.common.utils.photoalbum.ImageLoader;
import com.pelvano.common.view.RectImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 相册具体图片适配器
 */
public class AlbumImageAdapter extends ArrayAdapter<ImageItem> {

	private Context context;
	public static final String CAN_REUSE_TAG = "itemView_can_resue";
	public static final String CANNOT_REUSE_TAG = "itemView_can_not_resue";
	/**
	 * Maps a position to the ImageView whose load was postponed while loading was paused. It is
	 * emptied by loadCachedViews and clear.
	 */
	public HashMap<Integer, RectImageView> cachedViews = new HashMap<Integer, RectImageView>();
	public boolean loadingEnabled = true;

	public AlbumImageAdapter(Context context, List<ImageItem> list) {
		super(context, 0, list);
		this.context = context;
	}

	public void pauseLoading() {
		this.loadingEnabled = false;
	}

	public void resumeLoading() {
		this.loadingEnabled = true;
	}

	/**
	 * Empties only the deferred-view map. ArrayAdapter.clear is not called, so the item list stays
	 * as it is.
	 */
	@Override
	public void clear() {
		cachedViews.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumImageViewHolder holder;
		if (convertView == null) {
			holder = new AlbumImageViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_album_image_grid, null);
			holder.image = (RectImageView) convertView.findViewById(R.id.img);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			holder.select = (ImageView) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (AlbumImageViewHolder) convertView.getTag();
			// A recycled cell tagged CANNOT_REUSE_TAG had a load started or deferred for its old
			// position. A fresh cell is inflated instead of reusing it.
			if (holder.image.getTag() != null
					&& holder.image.getTag().equals(CANNOT_REUSE_TAG)) {// 如果该View不能够被重用,创建一个新的View
				holder = new AlbumImageViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_album_image_grid, null);
				holder.image = (RectImageView) convertView
						.findViewById(R.id.img);
				holder.video = (ImageView) convertView.findViewById(R.id.video);
				holder.select = (ImageView) convertView
						.findViewById(R.id.select);
				convertView.setTag(holder);
			}
		}
		ImageItem item = getItem(position);
		if (item.getSelectState() == 0) {
			holder.select.setVisibility(View.GONE);
		} else {
			holder.select.setVisibility(View.VISIBLE);
		}
		if (item.getMediaType() == 1) {
			holder.video.setVisibility(View.VISIBLE);
		} else {
			holder.video.setVisibility(View.GONE);
		}
		try {
			// Prefers the thumbnail path and falls back to the full image path. If both are empty,
			// imgUrl keeps the thumbnail value.
			String imgUrl = item.getThumbnailPath();
			if (!TextUtils.isEmpty(item.getThumbnailPath())) {
				imgUrl = item.getThumbnailPath();
			} else if (!TextUtils.isEmpty(item.getImagePath())) {
				imgUrl = item.getImagePath();
			}
			if (ImageLruCache.getInstance().getBitmapFromMemCache(imgUrl) != null) {// 如果此图片已经存在Cache中,设置tag为
																			// can_reuse
																			// 并且不加载进来
				holder.image.setTag(CAN_REUSE_TAG);
				holder.image.setImageBitmap(ImageLruCache.getInstance()
						.getBitmapFromMemCache(imgUrl));
				if (cachedViews.get(position) != null) {// 移除已经加载好的ImageView
					cachedViews.remove(position);
				}
			} else {
				// 如果loadingEnabled为false,设置拟重用为 ：CANNOT_REUSE_TAG并且不加载图片
				holder.image.setImageResource(R.mipmap.default_pic);
				// Media type 1 whose path lacks "thumb" goes to loadMedia whatever the value of
				// loadingEnabled. The view's tag is left unchanged and nothing is deferred.
				if (item.getMediaType() == 1 && imgUrl.indexOf("thumb") == -1) {
					ImageLoader.getInstance().loadMedia(holder.image, imgUrl,
							1);
				} else {
					if (!loadingEnabled) {
						// Only the first deferral for a position is recorded, so a later getView
						// for that position keeps the first ImageView.
						if (cachedViews.get(position) == null) {// cachedViews中没有该ImageView
							holder.image.setTag(CANNOT_REUSE_TAG);
							cachedViews.put(position, holder.image);
						}
					} else {
						holder.image.setTag(CANNOT_REUSE_TAG);
						ImageLoader.getInstance().loadImage(holder.image,
								item.getThumbnailPath(), item.getImagePath());
					}
				}
			}
		} catch (Exception e) {
			// Any failure while choosing or loading the image prints the trace and calls
			// notifyDataSetChanged, which requests a redraw of the grid.
			e.printStackTrace();
			notifyDataSetChanged();
		}
		return convertView;
	}

	/**
	 * 加载暂存的图片视图,然后清空暂存
	 */
	public void loadCachedViews(int start, int end) {
		ImageLoader.getInstance().resetThreadPool();
		// start and end are inclusive. With start 3, end 5 and deferred views at 3 and 5, two
		// loads start. The map is then cleared, which drops entries outside the range. If loading
		// is paused during the loop, the remaining positions are dropped as well.
		for (int i = start; i <= end; i++) {
			if (loadingEnabled) {
				if (cachedViews.get(i) != null) {
					LogUtil.warn("test", "test AlbumCacheManager 108");
					ImageLoader.getInstance()
							.loadImage(cachedViews.get(i),
							getItem(i).getThumbnailPath(), getItem(i).getImagePath());
				}
			} else {
				break;
			}
		}
		cachedViews.clear();
	}

	/**
	 * ViewHolder
	 */
	public class AlbumImageViewHolder {
		RectImageView image;
		ImageView select;
		ImageView video;
	}
}
