/*
 * Maps a tap on an emote grid cell to an action. The last cell is the delete button and calls the
 * owner's clearListener when one is set. Any other position p reports the zero-padded name of face
 * offset + p to the owner's FaceSelectListener.
 */
package com.iss.yimi.activity.msg.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

/**
 * @ClassName: EmoteItemClickListener
 * @Description: 小黄脸的点击事件
 */

class EmoteItemClickListener implements AdapterView.OnItemClickListener {
    final EmoteFaceView owner;
    final SimpleAdapter adapter;
    final int offset;

    EmoteItemClickListener(EmoteFaceView owner, SimpleAdapter adapter, int offset) {
        this.owner = owner;
        this.adapter = adapter;
        this.offset = offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // EmoteFaceView.createPage always appends the delete item last, so count - 1 finds it even
        // on a short page: with 2 faces the count is 3 and position 2 is delete.
        if (adapter.getCount() - 1 == position) {
            if (owner.clearListener != null) {
                owner.clearListener.clear();
            }
        } else {

            String resName = "";
            if (offset + position < 10) {
                resName = owner.getPrefix() + "00" + (offset + position);
            } else if (offset + position < 100) {
                resName = owner.getPrefix() + "0" + (offset + position);
            } else {
                resName = owner.getPrefix() + (offset + position);
            }
            // The owner's face listener must be set; unlike clearListener it is not checked for
            // null.
            owner.listener.update(resName);
        }
    }
}
