/*
 * Opens PicActivity on image URLs built from the photos, starting at index 0.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.iss.yimi.activity.service.model.Photo;

import java.util.ArrayList;
import java.util.List;

class PhotoPreviewClickListener implements View.OnClickListener {
	final QADetailActivity activity;
	final List photos;
	PhotoPreviewClickListener(QADetailActivity qaDetailActivity, List photos){
		this.activity=qaDetailActivity;
		this.photos=photos;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imgs = new ArrayList<String>();
		// photos is an untyped List whose elements are cast to Photo. Each photo adds its full
		// image, or its thumbnail when the image is empty, so the list keeps one entry per photo
		// in order.
		for (Photo d : (List<Photo>) photos) {
			String img = d.getImg();
			if(TextUtils.isEmpty(img)){
				imgs.add(d.getThumbnail_img());
			}else{
				imgs.add(img);
			}
		}
		Intent intent = new Intent(activity, PicActivity.class);

		intent.putStringArrayListExtra("pics", imgs);
		intent.putExtra("index", 0);
		activity.startActivity(intent);
	}
}
