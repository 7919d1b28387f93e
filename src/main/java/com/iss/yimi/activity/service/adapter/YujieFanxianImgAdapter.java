/*
 * Shows the photos picked for a publish form, one cell per Photo, each with a thumbnail and a
 * delete button. getView reuses recycled cells through an ItemView holder stored in the view tag.
 * An empty thumbnail path shows an add placeholder with no delete button. A path starting with
 * "http" goes to AsyncLoadingImage; any other path is decoded as a local file and cached in
 * ImageLruCache under that path. A delete tap hands the cell's Photo to the listener given to the
 * constructor.
 */
package com.iss.yimi.activity.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ImageLruCache;
import com.pelvano.common.util.StringUtils;

import java.util.List;

/** 
 * @ClassName: YujieFanxianImgAdapter 
 * @Description:发布驭界 发布返现项目图片
 *
 */
public class YujieFanxianImgAdapter extends ArrayAdapter<Photo>{
	private int mMax=4;
	public IOnItemDelListener onItemDelListener =null;
	public YujieFanxianImgAdapter(Context context, List<Photo> objects,int max,IOnItemDelListener onItemDel) {
		super(context, 0, objects);
		this.mMax = max;
		onItemDelListener = onItemDel;
	}
	
	/**
	 * Holder kept in the cell's tag so a recycled cell skips the findViewById lookups.
	 */
	private static class ItemView{
		ImageView img;
		ImageView imgDel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.service_fanxian_pub_photo_item, null);

			item = new ItemView();
			item.img = (ImageView) convertView.findViewById(R.id.micun_pub_photo_img);
			item.imgDel = (ImageView) convertView.findViewById(R.id.micun_pub_photo_del);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		final Photo photo = getItem(position);
		// Reset on every bind because a recycled cell may come from a placeholder whose delete
		// button was hidden.
		item.imgDel.setVisibility(View.VISIBLE);
		String url = photo.getThumbnail_img();
		if (StringUtils.isEmpty(url)) {
			item.img.setImageResource(R.drawable.idcard_plus);
			item.imgDel.setVisibility(View.GONE);
		} else {
			// Set first so a recycled cell never keeps the previous photo, and stays shown if
			// loading or decoding fails.
			item.img.setImageResource(R.drawable.default_pic);
			if(url.startsWith("http")){
				AsyncLoadingImage.getInitialize().showImage(getContext(), item.img, url);
			}else{
				// Decodes only on a cache miss; a null bitmap from decodeFile is neither shown nor
				// cached, so the next bind tries again.
				if(ImageLruCache.getInstance().getBitmapFromMemCache(url) == null){
					Bitmap bitmap = BitmapFactory.decodeFile(url);
					if(bitmap != null){
						item.img.setImageBitmap(bitmap);
						ImageLruCache.getInstance().addBitmapToMemoryCache(url, bitmap);
					}
				}else{
					item.img.setImageBitmap( ImageLruCache.getInstance().getBitmapFromMemCache(url) );
				}
			}

			// Set again on each bind so a recycled cell deletes the Photo it now shows, not an
			// earlier one.
			item.imgDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemDelListener != null){
						onItemDelListener.onDel(photo);
					}
				}
			});

		}

		return convertView;
	}
	
	public interface IOnItemDelListener{
		public void onDel(Photo photo);
	}
}
