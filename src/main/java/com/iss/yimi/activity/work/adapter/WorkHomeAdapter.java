/*
 * Serves an endlessly scrolling carousel of picture banners from a list of JSON objects. getCount
 * reports Integer.MAX_VALUE whenever the list is non-empty, and getItem wraps each position back
 * into the list. Each row first shows a default bitmap scaled to the display width. It then asks
 * AsyncLoadingImage for the "picture" URL, cached under /YIMI/cache/img/, and swaps in the result
 * only if the ImageView still carries that URL as its tag.
 */
package com.iss.yimi.activity.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.PhoneInfoUtils;
import com.pelvano.common.utils.ImageManager;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class WorkHomeAdapter extends ArrayAdapter<JSONObject> {
	/**
	 * The same list handed to the superclass; getItem and getCount read it directly, so its
	 * current size drives the carousel.
	 */
	ArrayList<JSONObject> mArray = null;
	protected int width = 480;
	protected Bitmap defalut = null;

	public WorkHomeAdapter(final Context context,
			final ArrayList<JSONObject> objects) {
		super(context, 0, objects);
		mArray = objects;
		width = PhoneInfoUtils.getDisplayWidth(getContext())[0];
		// Placeholder decoded once and scaled to the display width, shared by every row while its
		// real picture loads.
		defalut=ImageManager.getInitialize().resizeBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.work_home_default),width);
	}

	public class ItemView {
		ImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v3_work_ad_item, null);
			itemView = new ItemView();
			itemView.img = (ImageView) convertView
					.findViewById(R.id.work_home_item_img);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		final JSONObject jsonObject = getItem(position);
		if (jsonObject == null) {
			notifyDataSetChanged();
			return null;
		}
		// Image height is half the width, so a 720-pixel-wide display gives a 720 by 360 banner.
		final LinearLayout.LayoutParams imgParmas = new LinearLayout.LayoutParams(width,width/2);
		itemView.img.setLayoutParams(imgParmas);
		final ImageView img = itemView.img;

		final String imgUrl = jsonObject.optString("picture");
		// Tagging the view with its URL lets the callback below ignore a bitmap that arrives after
		// the row was recycled for another banner.
		img.setTag(imgUrl);
		img.setImageBitmap(defalut);
		String url = FileManager.getInitialize().getDir(getContext(),"/YIMI/cache/img/") + FileManager.getInitialize().formatUrl(imgUrl);
		AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), imgUrl,url, width,
							new AsyncLoadingImage.ILoadingBitmapCallBack() {

						@Override
						public void showBitmap(Bitmap bitmap, String url) {
							if (url.equals(img.getTag()) && bitmap != null) {
								img.setImageBitmap(bitmap);
							}
						}
					});
		return convertView;
	}
	public int getItemCount() {
		return mArray == null ? 0 : mArray.size();
	}

	@Override
	public JSONObject getItem(int position) {
		if (mArray.size() > 0) {
			// Modulo maps any carousel position to a real entry; with 3 items, position 7 gives
			// index 1.
			return mArray.get(position % mArray.size());
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		// Zero entries report a count of zero; otherwise the count is effectively unbounded and
		// getItem does the wrapping.
		return getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

}
