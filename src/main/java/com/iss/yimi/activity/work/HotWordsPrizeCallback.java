/*
 * Turns a status-1 result into the explanation button on the bar; tapping it opens the returned
 * data as a web page path. Any other status changes nothing.
 */
package com.iss.yimi.activity.work;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.explain.ResultCallback;
import com.pelvano.common.BasicActivity;

class HotWordsPrizeCallback implements ResultCallback {
    final HotWordsPrizeActivity activity;

    HotWordsPrizeCallback(HotWordsPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String data) {
        if (status == 1) {
            BasicActivity.ButtonConfig b = new BasicActivity.ButtonConfig(R.string.v4_work_hot_description, false,
                    new WebUrlClickListener(this, data));
            this.activity.setRightButton(b);
        }
    }
}
