/*
 * Completion callback for a praise request on a talk item: it packs the outcome into a Bundle and
 * posts it as message 10000 to the list adapter's handler.
 */
package com.iss.yimi.activity.service.adapter;

import android.os.Bundle;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.PraiseRequest;
import com.iss.yimi.response.BaseOperate;

class PraiseCallback implements BaseOperate.OperateCallback {
    final MicunListAdapter adapter;
    final PraiseRequest request;
    final TalkItem item;

    PraiseCallback(MicunListAdapter adapter, PraiseRequest request, TalkItem item) {
        this.adapter = adapter;
        this.request = request;
        this.item = item;
    }

    @Override
    public void doingCallBack() {
        // With no request, nothing is posted.
        if (request != null) {
            Bundle data = new Bundle();
            if (!request.isSuccess()) {
                // A missing error message falls back to a fixed failure text; the item and praise
                // result are attached whether or not it failed.
                data.putString("error", request.getError() != null ? request.getError() : "赞失败");
            }
            data.putSerializable("MiCunItemModel", item);
            data.putSerializable("Praise", request.getPraise());
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10000, data));
        }
    }
}
