/*
 * Turns a grid tap into a face name: position p names face index + p, zero-padded to three digits,
 * and is sent to the owner's listener.
 */
package com.iss.yimi.activity.msg.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * @ClassName: FaceItemClickListener
 * @Description: 每个item的点击事件
 */

 class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final BaseFaceView owner;
    /**
     * Holds the page's first face number (page * pageSize); with 17 per page, position 3 on page 1
     * gives 20, or prefix+"020".
     */
    final int index;

    FaceItemClickListener(BaseFaceView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        String resName= "";
        if (index + position < 10) {
            resName = owner.prefix + "00" + (index + position);
        }
        else if (index + position < 100) {
            resName = owner.prefix + "0" + (index + position);
        } else
        {
            resName = owner.prefix + (index + position);
        } 

        owner.listener.update(resName);
    }
}
