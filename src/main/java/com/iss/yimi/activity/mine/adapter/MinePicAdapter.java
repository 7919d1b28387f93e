/*
 * Shows one picture per list row, built on WorkHomeAdapter's list and its width field. A
 * placeholder scaled to width is shown at once. The "pic_url" image is then requested from
 * AsyncLoadingImage, along with a local file path built under /YIMI/cache/img/. Each ImageView is
 * tagged with its URL, and the callback sets the bitmap only while that tag still matches, so a
 * recycled row never shows an earlier position's image.
 */
package com.iss.yimi.activity.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.adapter.WorkHomeAdapter;
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.utils.ImageManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class MinePicAdapter extends WorkHomeAdapter
{

	public MinePicAdapter(Context context, ArrayList<JSONObject> list)
	{
		super(context, list);
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.work_plaza_default);
		// The placeholder is decoded and resized once per adapter, then reused for every empty or
		// loading row.
		defalut = ImageManager.getInitialize().resizeBitmap(bitmap, width);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemView view = null;
		if (null == convertView)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.v7_mine_pic_item, null);
			view = new ItemView();
			view.img = (ImageView) convertView.findViewById(R.id.work_home_item_img);
			getContext().getResources().getDimensionPixelSize(R.dimen.v3_padding_6);
			// Rows are a quarter of width tall; example: width 720 gives 180-pixel rows.
			Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					width / 4);
			convertView.setLayoutParams(params);
			convertView.setTag(view);
		} else
		{
			view = (ItemView) convertView.getTag();
		}

		JSONObject json = getItem(position);

		// A null item clears the tag, so a pending load for the row's old URL no longer matches,
		// and shows the placeholder.
		if (null == json)
		{
			view.img.setTag(null);
			view.img.setImageBitmap(defalut);
			return convertView;
		}
		final String url = json.optString("pic_url");
		final ImageView img = view.img;
		img.setTag(url);
		img.setImageBitmap(defalut);
		String dir = FileManager.getInitialize().getDir(getContext(), "/YIMI/cache/img/");
		String bitUrl = dir + FileManager.getInitialize().formatUrl(url);
		AsyncLoadingImage.getInitialize().loadingBitmap(getContext(), url, bitUrl, width,
				new AsyncLoadingImage.ILoadingBitmapCallBack()
				{
					@Override
					public void showBitmap(Bitmap bitmap, String bitUrl)
					{
						// The callback's bitUrl argument is checked against the tag, which holds
						// the remote url rather than the local path built above.
						if (bitUrl.equals(img.getTag()) && null != bitmap)
						{
							img.setImageBitmap(bitmap);
						}
					}
				});

		return convertView;
	}

	public class ItemView
	{
		ImageView img;
	}

}
