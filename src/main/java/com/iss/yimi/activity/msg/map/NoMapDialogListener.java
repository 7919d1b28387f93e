/*
 * Click listener for the one-button no-map dialog opened by MapLaunchHandler, which it holds as
 * handler; its onClick takes no action.
 */
package com.iss.yimi.activity.msg.map;

import android.view.View;

/**
 * @ClassName: NoMapDialogListener
 * @Description: 没有找到地图
 */

class NoMapDialogListener implements View.OnClickListener {
    final MapLaunchHandler handler;

    NoMapDialogListener(MapLaunchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
    }
}
