/*
 * Binds JobInfo rows for a pinned-section list, where type 0 rows are month headers and all others
 * are job entries sharing the work_apply_item layout. getView caches child views in an ItemView
 * tag, then fills either the header or the job body. Job names and company names are passed
 * through one of two font-length helpers, picked by the width given to the constructor. Cash info
 * and tags are each joined into a single line of text.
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
import com.iss.yimi.activity.work.util.FontLengthHelp;
import com.iss.yimi.activity.work.util.FontLengthHelpHigh;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.model.CashInfoItem;
import com.iss.yimi.model.JobTagItem;
import com.iss.yimi.util.FormatDataUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

public class ApplyWorkAdapterV7 extends ArrayAdapter<JobInfo> implements
        PinnedSectionListView.PinnedSectionListAdapter {

    private LinearLayout.LayoutParams imgParmas = null;
    /**
     * Compared with 720 in getView to choose which font-length helper formats names.
     */
    private int width;

    public ApplyWorkAdapterV7(Context context, ArrayList<JobInfo> list, int width) {
        super(context, 0, list);
        this.width = width;

    }

    /**
     * Headers and jobs are recycled separately, so getItemViewType must return 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only the first position is pinned, whatever its type.
        return position == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView iv = null;
        // Lookups run once per inflated view; recycled views reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.work_apply_item, null);
            iv = new ItemView();
            iv.month = (TextView) convertView.findViewById(R.id.tv_month);
            iv.root = (FrameLayout) convertView.findViewById(R.id.root);
            iv.job = (TextView) convertView.findViewById(R.id.hot_job_name);
            iv.pay = (TextView) convertView.findViewById(R.id.hot_job_pay);
            iv.company = (TextView) convertView.findViewById(R.id.hot_job_company);
            iv.rewardLayout = (LinearLayout) convertView.findViewById(R.id.reward_layout);
            iv.cashInfoTxt = (TextView) convertView.findViewById(R.id.cash_info_txt);
            iv.distance = (TextView) convertView.findViewById(R.id.hot_job_distance);
            iv.youxuancon = (RelativeLayout) convertView.findViewById(R.id.youxuancon);
            iv.tag = (TextView) convertView.findViewById(R.id.hot_job_tag_text_info);
            iv.tagContainer = convertView.findViewById(R.id.hot_job_tag_info);
            convertView.setTag(iv);
        } else {
            iv = (ItemView) convertView.getTag();
        }
        JobInfo item = getItem(position);
        // A header hides the job body and shows only the group name.
        if (item.getType() == 0) {
            iv.month.setVisibility(View.VISIBLE);
            iv.root.setVisibility(View.GONE);
            iv.month.setText(item.getGroup_name());
        } else {
            iv.month.setVisibility(View.GONE);
            iv.root.setVisibility(View.VISIBLE);
            // Widths below 720 use FontLengthHelp and larger ones FontLengthHelpHigh; each helper
            // gets the raw text plus a key string for the field.
            if (width < 720) {
                String ss = FontLengthHelp.getShowfont(item.getJob_name(), "JOB_NAME");
                iv.company.setText(ss);
                String qq = FontLengthHelp.getShowfont(item.getQiye_nick(), "COMPANY_NAME");
                iv.job.setText(qq);
            } else {
                String ss = FontLengthHelpHigh.getShowfont(item.getJob_name(), "JOB_NAME");
                iv.company.setText(ss);
                String qq = FontLengthHelpHigh.getShowfont(item.getQiye_nick(), "COMPANY_NAME");
                iv.job.setText(qq);
            }

            iv.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, item.getSalary()));

            // is_charge 1 shows the badge; any other value uses GONE, so it takes no space.
            if (item.getIs_charge() == 1) {
                convertView.findViewById(R.id.youxuancon).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.youxuancon).setVisibility(View.GONE);
            }

            ArrayList<CashInfoItem> cashList = item.getCashInfo();
            // A null cash list counts as size 0, which leaves cashInfo null and so clears the text
            // below.
            int size = cashList != null ? cashList.size() : 0;
            String cashInfo = null;

            // Contents are joined with ", ", e.g. A, B and C become "A, B, C".
            for (int i = 0; i < size; i++) {
                if(i == 0)
                    cashInfo = cashList.get(i).getContent();
                else
                    cashInfo += ", " + cashList.get(i).getContent();
            }

            // Text is set only when the joined string is non-blank. Otherwise cashInfoTxt is
            // cleared.
            if (!StringUtils.isBlank(cashInfo)) {
                iv.cashInfoTxt.setText(cashInfo);
            } else {
                iv.cashInfoTxt.setText("");
            }

            iv.distance.setText(FormatDataUtils
                    .provinceDistrict(item.getCity(), item.getDistrict()));

            ArrayList<JobTagItem> tagList = item.getTags();

            // A null or empty tag list hides the whole tag container.
            if (tagList != null && tagList.size() > 0) {
                iv.tagContainer.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                sb.append(tagList.get(0).getContent());

                // Starts at 1 because the first tag was appended without a separator; tags X, Y, Z
                // become "X  |  Y  |  Z".
                for (int i = 1, tlistSize = tagList.size(); i < tlistSize; i++) {
                    sb.append("  |  ");
                    sb.append(tagList.get(i).getContent());
                }

                iv.tag.setText(sb.toString());
            } else {
                iv.tagContainer.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ItemView {
        TextView month;
        FrameLayout root;
        TextView job;
        TextView pay;
        TextView company;
        LinearLayout rewardLayout;
        TextView cashInfoTxt;
        TextView distance;
        TextView tag;
        View tagContainer;

        RelativeLayout youxuancon;
    }
}
