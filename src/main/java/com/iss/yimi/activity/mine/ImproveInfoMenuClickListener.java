/*
 * Maps the photo popup menu on ImproveInfoActivity to PhotoPicker. Item id 0 opens the album, id 1
 * opens the camera, and any other id does nothing.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class ImproveInfoMenuClickListener implements PopupMenu.IOnClickListener{
	
	final ImproveInfoActivity activity;
	
	ImproveInfoMenuClickListener(final ImproveInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, PopupMenu.ItemBean bean) {
		if(bean.getId() == 0){
			PhotoPicker.getInstance().openAlbum(activity);
		} else if(bean.getId() == 1){
			PhotoPicker.getInstance().openCamera(activity);
		}
	}

}
