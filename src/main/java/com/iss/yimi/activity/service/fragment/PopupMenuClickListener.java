/*
 * Turns popup menu choices into photo picker actions started from the fragment's host activity.
 * Item id 0 opens the album, id 1 opens the camera, and any other id does nothing.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;

import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.util.PhotoPicker;

class PopupMenuClickListener implements PopupMenu.IOnClickListener{

     PopupMenuClickListener(TopicsFragment topicsFragment){
          fragment=topicsFragment;
     }
     final TopicsFragment fragment;

    @Override
    public void onClick(View anchor, PopupMenu.ItemBean item) {
        if (item.getId() == 0) {
            PhotoPicker.getInstance().openAlbum(
                    fragment.getActivity());
        } else if (item.getId() == 1) {
            PhotoPicker.getInstance().openCamera(
                    fragment.getActivity());
        }
    }

}
