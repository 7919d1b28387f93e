/*
 * Binds NearbyJob entries to rows of the v4 job list. A past job shows only the past-job view. Any
 * other job shows a truncated title and company name, the salary, a marker when is_charge is "1",
 * one inflated badge per cash-info entry, the location and its tags joined by separators. The
 * screen width is read once in the constructor and picks which truncator shortens the names. Child
 * views are cached in a holder kept in each row's tag.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.work.explain.CompactTextTruncator;
import com.iss.yimi.activity.work.explain.TextTruncator;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class WorkListAdapter extends ArrayAdapter<NearbyJob> {


    public WorkListAdapter(Context context,
                                 ArrayList<NearbyJob> objects) {
        super(context, 0, objects);
        Log.i("test", "test WorkAdapterV4");
        // The width comes from the default display's metrics once, when the adapter is built;
        // later changes to the display are not read again.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        Log.i("test", "test WorkAdapterV4:" + screenWidth);
    }

    /**
     * Pixel width of the display, compared against 720 when names are truncated.
     */
    private int screenWidth;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyJob item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.v4_work_item, null);
            JobViewHolder viewHolder = new JobViewHolder();
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.hot_job_name);
            viewHolder.salary = (TextView) convertView.findViewById(R.id.hot_job_pay);
            viewHolder.jobName = (TextView) convertView.findViewById(R.id.hot_job_company);
            viewHolder.cashContainer = (LinearLayout) convertView.findViewById(R.id.hot_job_fuli);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.hot_job_distance);
            viewHolder.tagsText = (TextView) convertView.findViewById(R.id.hot_job_tag_text_info);
            viewHolder.tagsContainer = convertView.findViewById(R.id.hot_job_tag_info);
            // New rows are given layout params filling the list's width and height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            convertView.setTag(viewHolder);
        }
        // Taken from the tag for both new and recycled rows, since a new row stored its holder
        // there just above.
        JobViewHolder viewHolder = (JobViewHolder) convertView.getTag();
        // The past branch hides the job container and the marker but leaves the holder's text
        // fields as they were.
        if (item.isPast()) {
            convertView.findViewById(R.id.pastJob).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.job_container).setVisibility(View.GONE);
            convertView.findViewById(R.id.youxuancon).setVisibility(View.GONE);

        } else {
            convertView.findViewById(R.id.pastJob).setVisibility(View.GONE);
            convertView.findViewById(R.id.job_container).setVisibility(View.VISIBLE);
            JobDetail job=item.getJob();

            // Narrow screens use the more compact truncation
            if(screenWidth<720){
                String jobName = CompactTextTruncator.truncateToField(job.getJob_name(), "JOB_NAME");
                viewHolder.jobName.setText(jobName);
                String companyName = CompactTextTruncator.truncateToField(item.getQiye_nick(), "COMPANY_NAME");
                viewHolder.companyName.setText(companyName);
            }else{
                // A width of exactly 720 lands here, while 719 and below take the compact
                // truncator.
                String jobName = TextTruncator.truncateToField(job.getJob_name(), "JOB_NAME");
                viewHolder.jobName.setText(jobName);
                String companyName = TextTruncator.truncateToField(item.getQiye_nick(), "COMPANY_NAME");
                viewHolder.companyName.setText(companyName);
            }

            viewHolder.salary.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, job.getSalary()));
            // Compared as the string "1"; any other value, including null, hides the marker.
            if ("1".equals(job.getIs_charge())) {
                convertView.findViewById(R.id.youxuancon).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.youxuancon).setVisibility(View.GONE);
            }

            JSONArray cashs = item.getCashInfo();
            // A missing cash array counts as zero badges.
            int cashCount = cashs != null ? cashs.length() : 0;
            // Cleared before adding, so a recycled row that had 3 badges and now binds an item
            // with 1 ends up with exactly 1.
            viewHolder.cashContainer.removeAllViews();
            for (int i = 0; i < cashCount; i++) {
                if (tagParams == null) {
                    tagParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.FILL_PARENT);
                }
                // Each badge is inflated anew from its layout, and its text is the "content" of
                // the matching cash entry.
                View cashItem = LayoutInflater.from(getContext()).inflate(R.layout.v6_jobitem_yellow, null);
                ((TextView) cashItem.findViewById(R.id.category_txt)).setText(cashs.optJSONObject(i).optString("content"));
                viewHolder.cashContainer.addView(cashItem);
            }

            viewHolder.distance.setText(FormatUtils.joinNameWithDot(job.getCity(), job.getDistrict()));
            JSONArray tags = item.getTags();
            // Tags are joined as in the item adapter, e.g. "A" and "B" give "A  |  B".
            if (tags != null && tags.length() > 0) {
                viewHolder.tagsContainer.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(tags.optJSONObject(0).optString("content"));
                int len = tags.length();
                for (int i = 1; i < len; i++) {
                    sb.append("  |  ");
                    sb.append(tags.optJSONObject(i).optString("content"));
                }
                viewHolder.tagsText.setText(sb.toString());
            } else {
                // Hides the whole tag container, not only the text, so no empty tag area is left.
                viewHolder.tagsContainer.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Created on the first cash badge of any bind and then kept for the adapter's life.
     */
    private LinearLayout.LayoutParams tagParams = null;

    /**
     * Caches one row's child views; companyName holds the hot_job_name view and jobName the
     * hot_job_company view.
     */
    private class JobViewHolder {
        TextView companyName;
        TextView salary;
        TextView distance;
        TextView jobName;
        TextView tagsText;
        LinearLayout cashContainer;
        View tagsContainer;
    }
}
