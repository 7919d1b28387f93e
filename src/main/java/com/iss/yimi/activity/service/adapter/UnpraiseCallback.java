/*
 * Completion callback for withdrawing a praise: on success it removes the user from the talk
 * item's praise list, clears the item's own praise and lowers its text praise count.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.PraiseUser;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.AckRequest;
import com.iss.yimi.response.BaseOperate;

class UnpraiseCallback implements BaseOperate.OperateCallback {
    final MicunListAdapter adapter;
    final AckRequest request;
    final TalkItem item;
    final PraiseUser praiseUser;

    UnpraiseCallback(MicunListAdapter adapter, AckRequest request, TalkItem item, PraiseUser praiseUser) {
        this.adapter = adapter;
        this.request = request;
        this.item = item;
        this.praiseUser = praiseUser;
    }

    @Override
    public void doingCallBack() {
        // A null request posts nothing; otherwise message 10001 is posted whether or not the
        // request succeeded.
        if (request == null) return;
        if (request.isSuccess()) {
            item.getPraise_list().remove(praiseUser);
            item.setPraise(null);
            int count;
            try {
                // Example: "5" becomes "4", while an unparsable count becomes 0, then -1, and is
                // clamped to "0".
                count = Integer.parseInt(item.getPraise_count());
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }
            if (--count < 0) count = 0;
            item.setPraise_count(String.valueOf(count));
        }
        adapter.handler.sendMessage(adapter.handler.obtainMessage(10001, request));
    }
}
