/*
 * Applies the message-list response to the message fragment's two entries, work notifications and
 * system info. On a 200 state that handleSessionCode does not handle, it clears both saved "new"
 * flags and badges and blanks both time and text fields. It then lets MessageFragment.applyTips
 * fill the entries from the data array.
 */
package com.iss.yimi.fragment;

import android.content.Context;
import android.view.View;

import com.pelvano.common.response.AbstractJsonResponseListener;
import com.pelvano.common.util.ApiHelper;
import com.pelvano.common.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageLoadCallback extends AbstractJsonResponseListener {
    final MessageFragment messageFragment;
    MessageLoadCallback(MessageFragment mf) {
        this.messageFragment=mf;
    }

    @Override
    public Context getContext() {
        return messageFragment.context;
    }

    @Override
    public void onResponse(JSONObject response, String state, int flag) {
        boolean flag1= "200".equals(state);
        if (flag1) {
            // A true return from handleSessionCode skips every change below and leaves the old
            // badges and texts in place.
            if (!ApiHelper.handleSessionCode(messageFragment.context, response)) {
                // 清除提示关键字
                PrefsHelper.getInstance().putBoolean("work_notification_tips_add_change", false);
                PrefsHelper.getInstance().putBoolean("system_info_tips_add_change", false);

                messageFragment.workNotificationNew.setVisibility(View.GONE);
                messageFragment.systemInfoNew.setVisibility(View.GONE);

                // Fields are blanked before applyTips runs, so an entry the data array does not
                // fill stays empty instead of showing stale text.
                messageFragment.workNotificationTime.setText("");
                messageFragment.workNotificationMsg.setText("");
                messageFragment.systemInfoTime.setText("");
                messageFragment.systemInfoMsg.setText("");

                JSONArray json = response.optJSONArray("data");
                // A missing or empty data array leaves both entries blank.
                if (json != null && json.length() > 0) {
                    MessageFragment.applyTips(messageFragment, json);
                }
            }
        }
    }
}
