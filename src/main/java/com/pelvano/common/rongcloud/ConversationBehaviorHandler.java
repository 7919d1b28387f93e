/*
 * Receives clicks inside RongIM conversations for the owning RongCloudManager. Portrait, link and
 * long clicks are passed through untouched. A click on a JobMessage opens the job detail screen
 * when its JSON names a usable job_id and shows a toast otherwise, and every clicked message is
 * logged.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.pelvano.common.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * 会话中消息点击等行为的处理
 */
class ConversationBehaviorHandler implements RongIM.ConversationBehaviorListener {

    final RongCloudManager host;

    ConversationBehaviorHandler(RongCloudManager host) {
        this.host = host;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type,
                                       UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           Conversation.ConversationType type, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        MessageContent content = message.getContent();

        if (content instanceof JobMessage) {
            JSONObject json = ((JobMessage) content).getContent();
            // job_id must exist and read as an integer of zero or more: "42" opens the detail page
            // with "42", while "-1" or a non-numeric value makes optInt return below zero and
            // leads to the toast.
            if (json.has("job_id") && json.optInt("job_id", -1) >= 0) {
                //招聘聊天的跳转到招聘详情
                String jobId = json.optString("job_id", "");
                Intent intent = new Intent(context, WorkDetailActivityV6.class);
                intent.putExtra("job_id", jobId);
                intent.putExtra("company_id", "");
                intent.putExtra("company_name", "");
                context.startActivity(intent);
            } else {
                ToastUtil.show(context, "该条信息不支持查看详情");
            }
        }

        LogUtil.warn("Begavior", message.getObjectName() + ":" + message.getMessageId());

        // Returns false even after opening the detail page, so the click is not reported as
        // consumed.
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

}
