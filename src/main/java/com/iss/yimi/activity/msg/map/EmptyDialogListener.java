package com.iss.yimi.activity.msg.map;

import android.view.View;

/**
 * @ClassName: EmptyDialogListener
 * @Description: 空的dialog监听，不处理任务事件
 */

final class EmptyDialogListener implements View.OnClickListener {
    /**
     * Used for the no-map dialog opened by openMap; clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        // do nothing
    };
}
