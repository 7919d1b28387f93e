/*
 * Copies the picture on the current pager page from the image cache into the app's /YIMI/img/
 * folder under a fresh .jpg name. It then shows the destination path in a toast and passes the
 * path to PhotoPicker's media scan.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.PhotoPicker;

class PicSaveClickListener implements View.OnClickListener {

	private final PicActivity activity;

	PicSaveClickListener(PicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String name = activity.pics.get(activity.viewPager.getCurrentItem() );
		// An empty name, or a page whose image has not loaded yet and so is not in selectedPaths,
		// makes the click do nothing.
		if (!StringUtils.isEmpty(name) && activity.selectedPaths.contains(name)) {
			String file = FileManager.getInstance().getCacheImagePath(activity, name);
			String path = FileManager.getInstance().getFilePath(activity, "/YIMI/img/" );
			// The generated file name is appended to the folder path to form the full destination.
			path += FileManager.getInstance().createMediaFileName(".jpg");
			FileManager.getInstance().copyFile(file, path);
			DialogUtils.showToast(activity, "图片保存到：" + path);
			PhotoPicker.getInstance().scanMediaFile(activity, path);
		}
	}
}
