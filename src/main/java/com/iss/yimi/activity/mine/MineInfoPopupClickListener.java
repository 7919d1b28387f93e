/*
 * Handles a choice from a popup menu for MineInfoActivityV4: item id 0 opens the photo album and
 * id 1 opens the camera through PhotoPicker, with the activity passed in; any other id does
 * nothing.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class MineInfoPopupClickListener implements PopupMenu.IOnClickListener {
    final MineInfoActivityV4 activity;

    MineInfoPopupClickListener(MineInfoActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, PopupMenu.ItemBean ib) {
        if (ib.getId() == 0) {
            PhotoPicker.getInstance().openAlbum(activity);
        } else if (ib.getId() == 1) {
            PhotoPicker.getInstance().openCamera(activity);
        }
    }
}
