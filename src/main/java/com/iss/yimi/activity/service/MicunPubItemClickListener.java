/*
 * Tap handler for the publish screen's attachment grid. It hides the keyboard first. Then, by
 * tapped position and the adapter's video mode, it offers a menu to add photos or a video, opens
 * the attached video, or opens a viewer over the attached images at the tapped index.
 */
package com.iss.yimi.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.Photo;

import java.util.ArrayList;

class MicunPubItemClickListener implements AdapterView.OnItemClickListener {
	final MicunPubActivity activity;

	MicunPubItemClickListener(MicunPubActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
		// The last cell acts on a tap only while the grid has at most six cells; with more, a tap
		// on it goes to the branches below.
		if (position == activity.photoAdapter.getCount() - 1
				&& activity.photoAdapter.getCount() <= 6) {

			// In photo mode with more than one cell, only album and camera are offered. With a
			// single cell, or in a mode other than 0 or 1, a video option is added as well.
			if (activity.photoAdapter.getVideoMode() == 0
					&& activity.photoAdapter.getCount() > 1) {
				String[] temp = {
						activity.getString(R.string.myinfo_erweima_card_from_album),
						activity.getString(R.string.myinfo_erweima_card_from_camera) };
				activity. showPopupMenu(view, temp);
			} else if (activity.photoAdapter.getVideoMode() == 1
					&& activity.photoAdapter.getCount() > 1) {
				// a video is already attached: nothing more can be added
			} else {
				String[] temp = {
						activity.getString(R.string.myinfo_erweima_card_from_album),
						activity.getString(R.string.myinfo_erweima_card_from_camera), activity.getString(R.string.myinfo_video_from_camera) };
				activity. showPopupMenu(view, temp);
			}

		} else if (activity.photoAdapter.getVideoMode() == 1) {
			// In video mode the first entry holds the video, and its path goes to
			// VideoShowActivity under "video.url".
			String path = activity.photoList.get(0).getImg();

			Bundle bundle = new Bundle();
			bundle.putString("video.url", path);
			activity. openActivityAndFinish(VideoShowActivity.class,
					bundle, false);

		} else {
			try {
				ArrayList<String> imgUrls = new ArrayList<String>();
				for (Photo p : activity.photoList) {
					String url = p.getImg();
					// A photo without a full image uses its thumbnail instead; a photo with
					// neither is left out of the list.
					if (TextUtils.isEmpty(url)) {
						if (TextUtils.isEmpty(p.getThumbnail_img())) {

						} else {
							imgUrls.add(p.getThumbnail_img());
						}
						continue;
					}
					imgUrls.add(url);
				}
				Intent intent = new Intent(activity, PicActivity.class);
				intent.putStringArrayListExtra("pics", imgUrls);
				intent.putExtra("index", position);
				intent.putExtra("save", false);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
