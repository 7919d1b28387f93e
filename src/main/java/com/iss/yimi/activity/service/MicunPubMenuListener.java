/*
 * Dispatches the publish screen's photo menu by item id: 0 opens the multi-album picker, 1 the
 * camera and 2 video capture. Other ids do nothing.
 */
package com.iss.yimi.activity.service;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class MicunPubMenuListener implements PopupMenu.IOnClickListener {

    final MicunPubActivity activity;

    MicunPubMenuListener(MicunPubActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view, PopupMenu.ItemBean bean) {
        if (bean.getId() == 0) {
            // The limit is 7 minus the current list size; for example, 3 entries in photoList
            // allow picking 4.
            PhotoPicker.getInstance().openMultiAlbum(this.activity, 6 - this.activity.photoList.size() + 1);
        } else if (bean.getId() == 1) {
            PhotoPicker.getInstance().openCamera(this.activity);
        } else if (bean.getId() == 2) {
            PhotoPicker.getInstance().captureVideo(this.activity);
        }

    }


}
