/*
 * Renders JobInfo rows for the job plaza with the same header and card scheme: type 0 rows show
 * the group name, and other rows show a job card. Job and company names are shortened by
 * CompactTextTruncator when the screen width passed in is under 720, and by TextTruncator
 * otherwise, each with a field key. Cards also show the salary and a badge for charged jobs. They
 * show cash info joined by commas, a city and district line, and tags joined by bars. The badge
 * and tags are hidden and the cash text is blanked when their data is missing.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.explain.CompactTextTruncator;
import com.iss.yimi.activity.work.explain.TextTruncator;
import com.iss.yimi.model.CashInfoItem;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.model.JobTagItem;
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

public class WorkPlazaAdapter extends ArrayAdapter<JobInfo> implements PinnedSectionListView.PinnedSectionListAdapter {

    private LinearLayout.LayoutParams itemLayoutParams = null;
    /**
     * Screen width in pixels from the caller; below 720 selects the compact truncation rules.
     */
    private int screenWidth;

    public WorkPlazaAdapter(Context context, ArrayList<JobInfo> data, int screenWidth) {
        super(context, 0, data);
        this.screenWidth = screenWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // Must be 0 or 1 to match getViewTypeCount; type 0 rows are the pinned headers.
        return getItem(position).getType();
    }
    
    @Override
    public View getView(int position, View currView, ViewGroup parent) {
        WorkPlazaViewHolder holder = null;
        if (currView == null) {
            currView = LayoutInflater.from(getContext()).inflate(R.layout.work_apply_item, null);
            holder = new WorkPlazaViewHolder();
            holder.monthText = (TextView) currView.findViewById(R.id.tv_month);
            holder.root = (FrameLayout) currView.findViewById(R.id.root);
            holder.companyName = (TextView) currView.findViewById(R.id.hot_job_name);
            holder.pay = (TextView) currView.findViewById(R.id.hot_job_pay);
            holder.jobName = (TextView) currView.findViewById(R.id.hot_job_company);
            holder.rewardLayout = (LinearLayout) currView.findViewById(R.id.reward_layout);
            holder.cashInfoText = (TextView) currView.findViewById(R.id.cash_info_txt);
            holder.distance = (TextView) currView.findViewById(R.id.hot_job_distance);
            holder.chargeLayout = (RelativeLayout) currView.findViewById(R.id.youxuancon);

            // Tag text is written to tagText, while showing or hiding is done on the tagInfo view.
            holder.tagText = (TextView) currView.findViewById(R.id.hot_job_tag_text_info);
            holder.tagInfo = currView.findViewById(R.id.hot_job_tag_info);

            currView.setTag(holder);
        } else {
            holder = (WorkPlazaViewHolder) currView.getTag();
        }
        JobInfo item = getItem(position);
        if (item.getType() == 0) {
            holder.monthText.setVisibility(View.VISIBLE);
            holder.root.setVisibility(View.GONE);
            holder.monthText.setText(item.getGroup_name());
        } else {
            holder.monthText.setVisibility(View.GONE);
            holder.root.setVisibility(View.VISIBLE);

            // E.g. a width of 540 uses CompactTextTruncator, and 720 or more uses TextTruncator;
            // both get the same JOB_NAME and COMPANY_NAME keys.
            if(screenWidth<720){
                // 小屏使用更紧凑的截断规则
                String cJobName = CompactTextTruncator.truncateToField(item.getJob_name(), "JOB_NAME");
                holder.jobName.setText(cJobName);
                String cCompanyName = CompactTextTruncator.truncateToField(item.getQiye_nick(), "COMPANY_NAME");
                holder.companyName.setText(cCompanyName);
            }else{
                String jobName = TextTruncator.truncateToField(item.getJob_name(), "JOB_NAME");
                holder.jobName.setText(jobName);
                String companyName = TextTruncator.truncateToField(item.getQiye_nick(), "COMPANY_NAME");
                holder.companyName.setText(companyName);
            }

            holder.pay.setText(getContext().getResources().getString(
                    R.string.v3_salary_yuan_placeholder, item.getSalary()));

            if (item.getIs_charge() == 1) {
                // GONE removes the badge's space entirely for jobs whose getIs_charge is not 1.
                currView.findViewById(R.id.youxuancon).setVisibility(View.VISIBLE);
            } else {
                currView.findViewById(R.id.youxuancon).setVisibility(View.GONE);
            }

            // A null cash list counts as zero entries, which leaves cashTxt null.
            ArrayList<CashInfoItem> cashInfos = item.getCashInfo();
            int cashInfoSize = 0;
            if(cashInfos!=null){
                cashInfoSize = cashInfos.size();
            }
            
            String cashTxt = null;
            // Entries are joined with ", ", e.g. contents A and B give "A, B"; the first entry
            // starts the string, so there is no leading separator.
            for(int k=0; k<cashInfoSize; k++){
                if(k==0){
                    cashTxt = cashInfos.get(k).getContent();
                }else{
                    cashTxt += ", "+cashInfos.get(k).getContent();
                }
            }
            // Text is set on both paths, so a recycled card never keeps the previous job's cash
            // info; null or empty becomes "".
            if(!StringUtils.isEmptyOrNull(cashTxt)){
                holder.cashInfoText.setText(cashTxt);
            }else{
                holder.cashInfoText.setText("");
            }

            holder.distance.setText(FormatUtils.joinNameWithDot(item.getCity(),
                    item.getDistrict()));

            // 标签
            ArrayList<JobTagItem> joTagItems = item.getTags();
            StringBuilder tagTextSb = null;
            // Tags show only for a non-empty list, joined like "A  |  B" with no separator before
            // the first.
            if (joTagItems != null && joTagItems.size() > 0) {
                holder.tagInfo.setVisibility(View.VISIBLE);
                
                tagTextSb = new StringBuilder();
                tagTextSb.append(joTagItems.get(0).getContent());
                
                int tagSize = joTagItems.size();
                for (int i = 1; i < tagSize; i++) {
                    tagTextSb.append("  |  "+joTagItems.get(i).getContent());
                }
                holder.tagText.setText(tagTextSb.toString());
            } else {
                holder.tagInfo.setVisibility(View.GONE);
            }
        }
        return currView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    private class WorkPlazaViewHolder {
        TextView monthText;
        FrameLayout root;
        TextView companyName;
        TextView pay;// 工资/单位
        TextView jobName;// 职位名称
        LinearLayout rewardLayout;// 奖励区域
        TextView cashInfoText;// 现金信息，逗号分隔
        TextView distance;
        RelativeLayout chargeLayout;// 有选

        TextView tagText;// 标签 text
        View tagInfo;// 标签info
    }

}
