package com.pelvano.common.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The picture source dialog of PhotoPicker: the first item takes a photo, the second opens the album.
 */
class PickDialogListener implements DialogInterface.OnClickListener {

    private final PhotoPicker picker;
    private final Activity activity;

    PickDialogListener(PhotoPicker picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            picker.openCamera(activity);
        } else {
            picker.openAlbum(activity);
        }
    }
}
