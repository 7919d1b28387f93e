/*
 * Handles the delete image on a face_page_view page by reporting prefix + "del" to the owner's
 * FaceSelectListener, which must be set.
 */
package com.iss.yimi.activity.msg.view;

import android.view.View;

/**
 * @ClassName: FaceDeleteListener
 * @Description:删除的监听
 */

 class FaceDeleteListener implements View.OnClickListener {
    final BaseFaceView owner;

    FaceDeleteListener(BaseFaceView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        String resName = owner.prefix + "del";
        owner.listener.update(resName);
    }
}
