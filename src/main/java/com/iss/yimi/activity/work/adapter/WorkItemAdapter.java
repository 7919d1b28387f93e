/*
 * Binds NearbyJob entries to rows of a job list. Each row shows a title, the company name, a
 * salary string, city and district joined by FormatUtils, and the item's tags as one line. A
 * holder stored in the row's tag caches the child views, so recycled rows skip the lookups. The
 * month header is hidden and the job container shown on every bind.
 */
package com.iss.yimi.activity.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class WorkItemAdapter extends ArrayAdapter<NearbyJob> {

    public WorkItemAdapter(Context context, ArrayList<NearbyJob> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkItemViewHolder viewHolder = null;
        // Only a newly inflated row looks up its children; a recycled row takes the holder saved
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_work, null);
            viewHolder = new WorkItemViewHolder();
            viewHolder.month = (TextView) convertView.findViewById(R.id.tv_month);
            viewHolder.jobContainer = (LinearLayout) convertView.findViewById(R.id.job_container);
            viewHolder.jobName = (TextView) convertView.findViewById(R.id.job_name);
            viewHolder.salary = (TextView) convertView.findViewById(R.id.job_pay);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.job_distance);
            viewHolder.tagsText = (TextView) convertView.findViewById(R.id.job_tag_text_info);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.company_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WorkItemViewHolder) convertView.getTag();
        }
        NearbyJob item = getItem(position);

        // Set on every bind, so a recycled row cannot keep a state left by another item.
        viewHolder.month.setVisibility(View.GONE);
        viewHolder.jobContainer.setVisibility(View.VISIBLE);


        JobDetail job = item.getJob();
        // The company nick is placed directly before the job name with no separator.
        viewHolder.jobName.setText(item.getQiye_nick() + job.getJob_name());
        viewHolder.companyName.setText(item.getQiye_nick());
        // The salary value is formatted into the placeholder string resource rather than shown
        // raw.
        viewHolder.salary.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, job.getSalary()));
        viewHolder.distance.setText(FormatUtils.joinNameWithDot(job.getCity(), job.getDistrict()));
        JSONArray tags = item.getTags();
        // The first tag is written before the loop so separators fall only between tags, e.g.
        // contents "A" and "B" give "A  |  B", and a single tag gets no separator.
        if (tags != null && tags.length() > 0) {
            viewHolder.tagsText.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(tags.optJSONObject(0).optString("content"));
            int len = tags.length();
            for (int i = 1; i < len; i++) {
                sb.append("  |  ");
                sb.append(tags.optJSONObject(i).optString("content"));
            }
            viewHolder.tagsText.setText(sb.toString());
        } else {
            // Hidden when there are no tags, so a recycled row does not show the tags of its
            // previous item.
            viewHolder.tagsText.setVisibility(View.GONE);
        }
        return convertView;
    }

    private LinearLayout.LayoutParams layoutParams = null;

    /**
     * Caches the child views of one row so binding does not repeat findViewById.
     */
    private class WorkItemViewHolder {
        TextView jobName;
        TextView salary;
        TextView distance;
        TextView month;
        TextView tagsText;
        LinearLayout jobContainer;
        TextView companyName;
    }
}
