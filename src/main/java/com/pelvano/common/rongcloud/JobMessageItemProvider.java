/*
 * Renders the custom JobMessage as a centered card with no portrait. Each bind inflates a fresh
 * job info view and fills the job name, salary, tags, time and a direction tip from the message's
 * JSON content. It then puts that view into the holder's container. getContentSummary gives the
 * conversation list text, which is the job name or a fixed fallback label, and a click on the card
 * does nothing.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;
import com.pelvano.common.util.DateUtils;
import com.pelvano.common.util.StringUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

@ProviderTag(messageContent = JobMessage.class, showPortrait = false, centerInHorizontal = true)
public class JobMessageItemProvider extends IContainerItemProvider.MessageProvider<JobMessage> {

    /**
     * Set in newView and read in bindView, so a bind relies on newView having run on this instance
     * first.
     */
    private Context context;

    class JobViewHolder {
        LinearLayout messageLayout;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_message, null);
        this.context = context;
        JobViewHolder holder = new JobViewHolder();
        holder.messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, JobMessage content, UIMessage data) {
        JobViewHolder holder = (JobViewHolder) v.getTag();
        // Row views are reused, so the previous card is removed before the new one is added;
        // without this, a recycled row would show several cards.
        holder.messageLayout.removeAllViews();
        View jobInfo = LayoutInflater.from(context).inflate(R.layout.item_chat_job_info, null);
        TextView jobName = (TextView) jobInfo.findViewById(R.id.job_name);
        TextView salary = (TextView) jobInfo.findViewById(R.id.salary);
        TextView tags = (TextView) jobInfo.findViewById(R.id.tags);
        TextView time = (TextView) jobInfo.findViewById(R.id.time);
        TextView tip = (TextView) jobInfo.findViewById(R.id.tip);


        JSONObject bean = content.getContent();
        LogUtil.warn("test","bean:" + bean.toString());

        // Empty or missing fields are skipped, and the freshly inflated layout's own text stays in
        // place.
        if(!StringUtils.isEmptyOrNull(bean.optString("jobName"))){
            jobName.setText(bean.optString("jobName"));
        }
        if(!StringUtils.isEmptyOrNull(bean.optString("salary"))){
            salary.setText(bean.optString("salary"));
        }
        // tagArrStr is an ampersand-separated list. Empty pieces are dropped and the rest are
        // joined with " | ", so "a&&b" gives "a | b", and a missing field gives an empty tag line.
        String arr[] = bean.optString("tagArrStr").split("&");
        String tagStr = "";
        for(int i = 0; i< arr.length;i++){
            if(!StringUtils.isEmptyOrNull(arr[i])){
                if(tagStr.length() == 0){
                    tagStr = arr[i];
                }else{
                    tagStr = tagStr + " | " + arr[i];
                }
            }
        }
        tags.setText(tagStr);

        // Without a UIMessage, time and tip keep the layout defaults. Sent messages show the sent
        // time and the "started by you" tip; received ones show the received time and the "job
        // recommended to you" tip.
        if(data != null){
            if(data.getMessageDirection() == Message.MessageDirection.SEND){
                time.setText(DateUtils.formatDateTime(data.getSentTime()));
                tip.setText(" 由你发起的沟通");
            }else{
                time.setText(DateUtils.formatDateTime(data.getReceivedTime()));
                tip.setText(" 向你推荐的工作");
            }
        }

        holder.messageLayout.addView(jobInfo);
    }

    @Override
    public Spannable getContentSummary(JobMessage data) {
        JSONObject bean = data.getContent();
        LogUtil.warn("test","bean:" + bean.toString());

        // Uses the same emptiness test as bindView and falls back to a fixed job-inquiry label.
        if(!StringUtils.isEmptyOrNull(bean.optString("jobName"))){
            return new SpannableString(bean.optString("jobName"));
        }else{
            return new SpannableString("职位咨询信息");
        }

    }

    @Override
    public void onItemClick(View view, int position, JobMessage content, UIMessage message) {
    }

}
