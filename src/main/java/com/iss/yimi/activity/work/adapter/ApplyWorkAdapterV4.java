/*
 * Binds JobInfo rows for a list with pinned section headers, where type 0 rows are month headers
 * and all other rows are job entries. Both kinds inflate the same work_apply_item layout and
 * getView toggles which half is visible. Child views are cached in an ItemView stored as the row's
 * tag, so recycled rows skip the lookups. Job rows also rebuild a strip of welfare icons whose
 * images load through AsyncLoadingImage.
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
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.FormatDataUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

public class ApplyWorkAdapterV4 extends ArrayAdapter<JobInfo> implements
        PinnedSectionListView.PinnedSectionListAdapter {

    public ApplyWorkAdapterV4(Context context, ArrayList<JobInfo> list) {
        super(context, 0, list);
    }

    /**
     * Headers and jobs share one layout but are recycled separately; getItemViewType must stay
     * within 0 and 1 to fit this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * Only the first position is pinned, whether or not it is a header.
     */
    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView iv = null;
        // Lookups run once per inflated view; the holder is then read back from the tag for
        // recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.work_apply_item, null);
            iv = new ItemView();
            iv.month = (TextView) convertView.findViewById(R.id.tv_month);
            iv.root = convertView.findViewById(R.id.root);
            iv.job = (TextView) convertView.findViewById(R.id.hot_job_name);
            iv.pay = (TextView) convertView.findViewById(R.id.hot_job_pay);
            iv.company = (TextView) convertView.findViewById(R.id.hot_job_company);
            iv.fuli = (LinearLayout) convertView.findViewById(R.id.hot_job_fuli);
            iv.distance = (TextView) convertView.findViewById(R.id.hot_job_distance);
            iv.youxuancon = (RelativeLayout) convertView.findViewById(R.id.youxuancon);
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

            iv.company.setText(item.getJob_name());
            iv.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, item.getSalary()));
            iv.job.setText(item.getQiye_nick());

            ArrayList<WelcomeInfo> list = item.getWels();
            int allCount = list.size();
            // A recycled row still holds the previous job's icons, so they are removed before one
            // ImageView is added for each welfare entry; an empty list leaves the strip empty.
            iv.fuli.removeAllViews();
            for (int i = 0; i < allCount; i++) {
                // Built on first use and then shared by every icon in every row: a square sized by
                // work_item_welfs_width_height with one_dp margins on the left and right.
                if (imgParmas == null) {
                    imgParmas = new LinearLayout.LayoutParams(
                            getContext().getResources().getDimensionPixelSize(
                                    R.dimen.work_item_welfs_width_height), getContext()
                            .getResources().getDimensionPixelSize(
                                    R.dimen.work_item_welfs_width_height));
                    imgParmas.leftMargin = getContext().getResources().getDimensionPixelSize(
                            R.dimen.one_dp);
                    imgParmas.rightMargin = getContext().getResources().getDimensionPixelSize(
                            R.dimen.one_dp);
                }
                WelcomeInfo w = list.get(i);
                ImageView img = new ImageView(getContext());
                img.setAdjustViewBounds(true);
                img.setLayoutParams(imgParmas);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                AsyncLoadingImage.getInitialize().showImage(getContext(), img, w.getWef_img());
                iv.fuli.addView(img);
            }

            iv.distance.setText(FormatDataUtils
                    .provinceDistrict(item.getCity(), item.getDistrict()));
            // Only an is_charge of 1 shows the badge; INVISIBLE keeps its space in the layout
            // while hiding it.
            if (item.getIs_charge() == 1) {
                iv.youxuancon.setVisibility(View.VISIBLE);
            } else {
                iv.youxuancon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Stays null until the first welfare icon is bound, then is reused by getView for all later
     * icons.
     */
    private LinearLayout.LayoutParams imgParmas = null;

    /**
     * View holder for one inflated row, covering both the header text and the job body.
     */
    private class ItemView {
        TextView month;
        View root;
        TextView job;
        TextView pay;
        TextView company;
        LinearLayout fuli;
        TextView distance;
        RelativeLayout youxuancon;
    }
}
