/*
 * Handles the results of praise, unpraise and reward requests for a comment list adapter on its
 * Looper's thread, then redraws that adapter. Each code expects a different object in msg.obj:
 * 10000 a Bundle, 10001 a StatusRequest, 10002 a CommentRewardRequest. Other codes are ignored.
 */
package com.iss.yimi.activity.service.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iss.yimi.activity.service.model.TalkComment;
import com.iss.yimi.activity.service.request.CommentRewardRequest;
import com.iss.yimi.activity.service.request.StatusRequest;
import com.iss.yimi.util.DialogUtils;

//Handle messages

class MicunHandler extends Handler {
    final CommentListAdapter adapter;

    MicunHandler(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
            case 10000:  //点赞
                Bundle bundle = (Bundle)msg.obj;

                // On failure the error text is shown as a toast and the list is not redrawn.
                if (bundle.containsKey("error")) {
                    DialogUtils.showToast(adapter.getContext(), bundle.getString("error"));
                    return;
                }


                TalkComment itemModel = (TalkComment)bundle.getSerializable("comment");
                if (itemModel!= null) {
                    // If reading the current count throws, counting starts from 0, so the comment
                    // then shows 1 praise.
                    int count = 0;
                    try {
                        count = itemModel.getPraise_count();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    itemModel.setPraise_count(count + 1);
                    itemModel.setPraise_status(1);
                }

                adapter.notifyDataSetChanged();
                break;
            case 10001:  //删除赞
                StatusRequest unpraise = (StatusRequest)msg.obj;
                // The list is redrawn only when handleResult returns true.
                if (!unpraise.handleResult(adapter.getContext()))
                    return;

                adapter.notifyDataSetChanged();
                break;
            case 10002://打赏
                CommentRewardRequest reward = (CommentRewardRequest)msg.obj;
                if (!reward.handleResult(adapter.getContext()))
                    return;
                adapter.notifyDataSetChanged();
                // After a reward the item listener is refreshed as well as the rows being redrawn.
                adapter.itemListener.refresh();
                break;

            default:
                break;
        }
    }
}
