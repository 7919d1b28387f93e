/*
 * Renders JobInfo rows in which type 0 rows are month headers and other rows are job cards. Both
 * kinds are inflated from one layout, and getView switches between them by visibility. Cards show
 * the job name, the salary through a string resource, the company nickname, a row of welfare icons
 * loaded asynchronously, a city and district line, and a badge area for charged jobs. The view
 * type comes straight from JobInfo.getType, while getViewTypeCount is fixed at 2 and type 0 is
 * pinned by PinnedSectionListView.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobInfo;
import com.iss.yimi.model.WelcomeInfo;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

public class WorkApplyAdapter extends ArrayAdapter<JobInfo> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Shared size and margins for every welfare icon; built on the first icon drawn and reused by
     * all rows afterwards.
     */
    private LinearLayout.LayoutParams itemLayoutParams = null;

    public WorkApplyAdapter(Context context, ArrayList<JobInfo> data) {
        super(context, 0, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0 or 1, since getViewTypeCount is 2 and ListView uses this value to index
        // its recycle pools.
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View currView, ViewGroup parent) {
        WorkApplyViewHolder holder = null;
        if (currView == null) {
            currView = LayoutInflater.from(getContext()).inflate(R.layout.work_apply_item, null);
            holder = new WorkApplyViewHolder();
            holder.monthText = (TextView) currView.findViewById(R.id.tv_month);
            holder.root = currView.findViewById(R.id.root);
            holder.companyName = (TextView) currView.findViewById(R.id.hot_job_name);
            holder.pay = (TextView) currView.findViewById(R.id.hot_job_pay);
            holder.jobName = (TextView) currView.findViewById(R.id.hot_job_company);
            holder.welfareLayout = (LinearLayout) currView.findViewById(R.id.hot_job_fuli);
            holder.distance = (TextView) currView.findViewById(R.id.hot_job_distance);
            holder.chargeLayout = (RelativeLayout) currView.findViewById(R.id.youxuancon);
            currView.setTag(holder);
        } else {
            holder = (WorkApplyViewHolder) currView.getTag();
        }
        JobInfo item = getItem(position);
        if (item.getType() == 0) {
            holder.monthText.setVisibility(View.VISIBLE);
            holder.root.setVisibility(View.GONE);
            holder.monthText.setText(item.getGroup_name());
        } else {
            holder.monthText.setVisibility(View.GONE);
            holder.root.setVisibility(View.VISIBLE);
            holder.jobName.setText(item.getJob_name());
            // The salary value fills the v3_salary_yuan_placeholder format string.
            holder.pay.setText(getContext().getResources().getString(
                    R.string.v3_salary_yuan_placeholder, item.getSalary()));
            holder.companyName.setText(item.getQiye_nick());
            ArrayList<WelcomeInfo> infos = item.getWels();
            int size = infos.size();
            // Icons from the row's previous binding are removed first; without this, recycled rows
            // would pile up icons on each rebind.
            holder.welfareLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                // Dimensions come from resources once and then serve every icon in every row.
                if (itemLayoutParams == null) {
                    int whDimen = getContext().getResources().getDimensionPixelSize(
                            R.dimen.work_item_welfs_width_height);
                    itemLayoutParams = new LinearLayout.LayoutParams(whDimen, whDimen);
                    itemLayoutParams.leftMargin = getContext().getResources()
                            .getDimensionPixelSize(R.dimen.one_dp);
                    itemLayoutParams.rightMargin = getContext().getResources()
                            .getDimensionPixelSize(R.dimen.one_dp);
                }
                WelcomeInfo info = infos.get(i);
                ImageView img = new ImageView(getContext());
                img.setAdjustViewBounds(true);
                img.setLayoutParams(itemLayoutParams);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each welfare gets a fresh ImageView whose picture AsyncImageLoader fills from
                // getWef_img.
                AsyncImageLoader.getInstance().display(getContext(), img, info.getWef_img());
                holder.welfareLayout.addView(img);
            }
            holder.distance.setText(FormatUtils.joinNameWithDot(item.getCity(),
                    item.getDistrict()));
            // INVISIBLE keeps the badge's space for non-charged jobs, so card text does not shift
            // between rows.
            if (item.getIs_charge() == 1) {
                holder.chargeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.chargeLayout.setVisibility(View.INVISIBLE);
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

    private class WorkApplyViewHolder {
        TextView monthText;
        View root;
        TextView companyName;
        TextView pay;
        TextView jobName;
        LinearLayout welfareLayout;
        TextView distance;
        RelativeLayout chargeLayout;
    }

}
