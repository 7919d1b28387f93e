/*
 * Turns a tap in the avatar popup menu into a photo source choice for FirstUpdateInfoActivity,
 * passing the activity to PhotoPicker.
 */
package com.iss.yimi.activity.account;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class AvatarPopupItemClickListener implements PopupMenu.IOnClickListener {
    final FirstUpdateInfoActivity activity;

    AvatarPopupItemClickListener(FirstUpdateInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view, PopupMenu.ItemBean itemBean) {
        // Item id 0 opens the album and id 1 opens the camera; any other id is ignored.
        if (itemBean.getId() == 0) {
            PhotoPicker.getInstance().openAlbum(activity);
        } else if (itemBean.getId() == 1) {
            PhotoPicker.getInstance().openCamera(activity);
        }

    }
}
