/*
 * Extends the carousel adapter for job pictures and videos. It keeps the parent's wrapping getItem
 * and getCount but inflates v6_work_job_pic_item with its own holder, which adds a play overlay.
 * Each entry's "url" is the thumbnail source. When Utils.isVideo accepts that URL, it is also what
 * a tap on the play icon hands to the IWorkJobPicOperate callback. Images load through
 * AsyncLoadingImage with the same tag check the parent uses.
 */
package com.iss.yimi.activity.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FileManager;
import com.iss.yimi.util.Utils;
import com.pelvano.common.utils.ImageManager;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class WorkJobPicAdapter extends WorkHomeAdapter {
	/**
	 * Receiver for play taps; the adapter calls it only when one has been set.
	 */
	public interface IWorkJobPicOperate{
		void goToVideoShowOperate(String url);
	}
	public IWorkJobPicOperate mIWorkJobPicOperate=null;
	public WorkJobPicAdapter(Context context, ArrayList<JSONObject> objects) {
		super(context, objects);
		mContext=context;
		// Replaces the default bitmap the parent constructor just built, so rows here show
		// company_default_pic while loading.
		defalut=ImageManager.getInitialize().resizeBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.company_default_pic),width);
	}

	public void setMetric(DisplayMetrics metric) {
		this.metric = metric;
	}
	public void setmIWorkJobPicOperate(IWorkJobPicOperate mIWorkJobPicOperate) {
		this.mIWorkJobPicOperate = mIWorkJobPicOperate;
	}

	/**
	 * Own holder type with the extra play icon; rows inflated by this getView carry this type in
	 * their tag.
	 */
	public class ItemView {
		ImageView img;
		ImageView video_play;
	}

	public DisplayMetrics metric;
	public Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.v6_work_job_pic_item, null);
			itemView = new ItemView();
			itemView.img = (ImageView) convertView
					.findViewById(R.id.work_home_item_img);
			itemView.video_play = (ImageView) convertView
					.findViewById(R.id.work_home_item_video_play);

			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		try {
			final JSONObject jsonobject = getItem(position);
			// With an empty list getItem returns null; the row falls back to the default picture
			// with no tag, so a late load for a former URL cannot paint over it.
			if (jsonobject == null) {
				itemView.img.setTag(null);
				itemView.img.setImageBitmap(defalut);
				itemView.video_play.setVisibility(View.GONE);
				return convertView;
			}
			final ImageView img = itemView.img;
			final ImageView video_play = itemView.video_play;
			String url = null;
				url = jsonobject.optString("url");
			// Video URLs show the play icon and get a click listener; other URLs hide it, since a
			// recycled row may have shown one before.
			if (Utils.isVideo(url)) {
				video_play.setVisibility(View.VISIBLE);
				video_play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mIWorkJobPicOperate!=null){
							// The URL is read from the captured entry at click time, so the tap
							// reports the item that was bound when this listener was set.
							String url = jsonobject.optString("url");
							mIWorkJobPicOperate.goToVideoShowOperate(url);
						}
					}
				});
				String imgUrl = jsonobject.optString("url");
				img.setTag(imgUrl);
				img.setImageBitmap(defalut);
				String imgurl = FileManager.getInitialize().getDir(getContext(),"/YIMI/cache/img/") + FileManager.getInitialize().formatUrl(imgUrl);
				AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), imgUrl,
								imgurl, width, new AsyncLoadingImage.ILoadingBitmapCallBack() {

									@Override
									public void showBitmap(Bitmap bitmap,
											String url) {
										if (url.equals(img.getTag())
												&& bitmap != null) {
											img.setImageBitmap(bitmap);
										}

									}
								});
			} else {
				video_play.setVisibility(View.GONE);
				String imgUrl = jsonobject.optString("url");
				img.setTag(imgUrl);
				img.setImageBitmap(defalut);
				String imgurl = FileManager.getInitialize().getDir(getContext(),"/YIMI/cache/img/") + FileManager.getInitialize().formatUrl(imgUrl);
				AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), imgUrl,
						imgurl, width, new AsyncLoadingImage.ILoadingBitmapCallBack() {

							@Override
							public void showBitmap(Bitmap bitmap, String url) {
								if (url.equals(img.getTag())
										&& bitmap != null) {
									img.setImageBitmap(bitmap);
								}
							}
						});
			}

		} catch (Exception e) {
			// Any exception while binding is printed, and the row is still returned showing
			// whatever was set before the failure.
			e.printStackTrace();
		}
		return convertView;
	}

}
