/*
 * Completion callback for deleting a comment. On success it removes the comment from its talk
 * item, lowers the item's text comment count and posts message 10006. Otherwise it posts 10005
 * carrying the request, which may be null.
 */
package com.iss.yimi.activity.service.adapter;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.EventAckRequest;
import com.iss.yimi.response.BaseOperate;

class RemoveCommentCallback implements BaseOperate.OperateCallback {
    final MicunListAdapter adapter;
    final EventAckRequest request;
    final TalkItem item;
    final TalkComment comment;

    RemoveCommentCallback(MicunListAdapter adapter, EventAckRequest request, TalkItem item,
            TalkComment comment) {
        this.adapter = adapter;
        this.request = request;
        this.item = item;
        this.comment = comment;
    }

    @Override
    public void doingCallBack() {
        if (request != null && request.isSuccess()) {
            item.getComment_list().remove(comment);
            int count;
            // The count is stored as text: "3" becomes "2", and an unparsable value starts at 0
            // and is clamped back to "0" after the decrement.
            try {
                count = Integer.parseInt(item.getComment_count());
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }
            if (--count < 0) {
                count = 0;
            }
            item.setComment_count(String.valueOf(count));
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10006));
        } else {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(10005, request));
        }
    }
}
