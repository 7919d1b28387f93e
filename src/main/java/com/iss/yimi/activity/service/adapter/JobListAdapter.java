/*
 * Binds a list of nearby jobs to recycled list rows, each showing the enterprise nickname, job
 * name, salary, welfare tags, location and up to four interview times. getView inflates a row only
 * when no recycled view is given, caches its child views in a ViewHolder stored as the view's tag,
 * and then resets and refills every child for the current position. getCount caps the number of
 * rows at maxCount, so the list shows only the first maxCount items. setAuditionText decides, for
 * each interview time, whether its view is shown and in which color, and getView uses the
 * resulting visibility to decide whether the divider between the first two times appears.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.model.JobDetail;
import com.iss.yimi.model.NearbyJob;
import com.iss.yimi.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("InflateParams")
public class JobListAdapter extends ArrayAdapter<NearbyJob> {
    /**
     * Child views of one row, looked up once at inflation and reused through the view's tag so
     * later binds skip findViewById.
     */
    private class ViewHolder {
        LinearLayout container;
        TextView line;
        TextView jobName;
        TextView pay;
        TextView company;
        LinearLayout welfare;
        View badge;
        TextView distance;

        /**
         * First two interview-time views; the divider between them is shown only when both are
         * visible.
         */
        TextView audition1;
        TextView audition2;
        View auditionLine;

        /**
         * Compact slots for the third and fourth interview times, used when the job reports at
         * most two interview times.
         */
        TextView audition3Short;
        TextView audition4Short;

        /**
         * Full-size slots for the third and fourth interview times, used when the job reports more
         * than two.
         */
        TextView audition3;
        TextView audition4;
    }

    /**
     * Same list passed to the ArrayAdapter superclass; getCount reads its size, while getView
     * reads rows through getItem.
     */
    public List<NearbyJob> items;

    /**
     * Upper bound on rows shown; -1 means no cap.
     */
    private int maxCount = -1;
    /**
     * Last value computed by getCount, overwritten on every call.
     */
    private int count = 0;
    public String label = "";
    /**
     * Created on the first welfare tag bound and then shared by every tag view in every row.
     */
    private LinearLayout.LayoutParams itemLayoutParams = null;
    public DisplayMetrics metrics;

    /**
     * Resource id 0 is passed to the superclass because getView inflates its own row layout and
     * never uses the superclass's.
     */
    public JobListAdapter(Context context, ArrayList<NearbyJob> employeeList, String label, int maxCount, DisplayMetrics metrics) {
        super(context, 0, employeeList);
        this.items = employeeList;
        this.label = label;
        this.maxCount = maxCount;
        this.metrics = metrics;
    }

    /**
     * An empty or null time hides the view. A time containing '#' is shown with every '#' removed
     * and in gray; any other time is shown unchanged in orange.
     */
    public void setAuditionText(String timeText, TextView auditionTextView) {
        if (timeText == null || timeText.equals("")) {
            auditionTextView.setVisibility(View.GONE);
        } else {
            auditionTextView.setVisibility(View.VISIBLE);
            // For example, "10:00#" is shown as "10:00" in the gray color.
            if (timeText.indexOf("#") != -1) {
                timeText = timeText.replace("#", "");
                auditionTextView.setText(timeText);

                auditionTextView.setTextColor(getContext().getResources().getColorStateList(R.color.v4_gray_invalid));

            } else {
                auditionTextView.setText(timeText);
                auditionTextView.setTextColor(getContext().getResources().getColorStateList(R.color.app_orange));
            }
        }

    }

    /**
     * Returns the smaller of the item count and maxCount. For example, 7 items with maxCount 5
     * gives 5, 3 items with maxCount 5 gives 3, and maxCount -1 gives 7.
     */
    @Override
    public int getCount() {
        count = items.size();
        if (maxCount != -1) {
            count = count < maxCount ? count : maxCount;
        }

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflation and lookups happen only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.v4_micun_related_posts_list_item_line, null);
            holder = new ViewHolder();

            holder.container = (LinearLayout) convertView.findViewById(R.id.content);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.jobName = (TextView) convertView.findViewById(R.id.hot_job_name);
            holder.pay = (TextView) convertView.findViewById(R.id.hot_job_pay);
            holder.company = (TextView) convertView.findViewById(R.id.hot_job_company);
            holder.welfare = (LinearLayout) convertView.findViewById(R.id.hot_job_fuli);
            holder.badge = convertView.findViewById(R.id.youxuancon);
            holder.distance = (TextView) convertView.findViewById(R.id.hot_job_distance);

            holder.audition1 = (TextView) convertView.findViewById(R.id.interview1);
            holder.audition2 = (TextView) convertView.findViewById(R.id.interview2);
            holder.auditionLine = convertView.findViewById(R.id.interview_line);

            holder.audition3Short = (TextView) convertView.findViewById(R.id.interview3_1);
            holder.audition4Short = (TextView) convertView.findViewById(R.id.interview4_1);

            holder.audition3 = (TextView) convertView.findViewById(R.id.interview3);
            holder.audition4 = (TextView) convertView.findViewById(R.id.interview4);


            // Gives the inflated row, which has no parent, list-view layout params filling both
            // directions.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(params);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides every optional view first so a recycled row keeps nothing from the position it
        // last showed.
        holder.line.setVisibility(View.GONE);

        holder.audition1.setVisibility(View.GONE);
        holder.audition2.setVisibility(View.GONE);

        holder.audition3Short.setVisibility(View.GONE);
        holder.audition4Short.setVisibility(View.GONE);

        holder.audition3.setVisibility(View.GONE);
        holder.audition4.setVisibility(View.GONE);

        final NearbyJob item = getItem(position);
        final JobDetail job = item.getJob();
        // The badge is shown only when is_charge is exactly the string "1".
        if ("1".equals(job.getIs_charge())) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        holder.company.setText(job.getJob_name());
        holder.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, job.getSalary()));
        holder.jobName.setText(item.getQiye_nick());

        JSONArray cashInfo = item.getCashInfo();
        int j = 0;
        int length = cashInfo.length();
        // Clears the tags a recycled row may still hold before new ones are added.
        holder.welfare.removeAllViews();
        for (j = 0; j < length; j++) {
            if (itemLayoutParams == null) {
                itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            // Each welfare entry becomes its own inflated tag view whose text is the entry's
            // "content" string.
            View convertYellow = LayoutInflater.from(getContext()).inflate(R.layout.v6_jobitem_yellow, null);
            TextView tv = (TextView) convertYellow.findViewById(R.id.category_txt);
            tv.setText(cashInfo.optJSONObject(j).optString("content"));
            holder.welfare.addView(convertYellow, itemLayoutParams);
        }

        holder.distance.setText(FormatUtils.joinNameWithDot(job.getCity(), job.getDistrict()));

        // A count of two or fewer routes the third and fourth times to the compact slots, and a
        // higher count routes them to the full-size slots. Either way all four times pass through
        // setAuditionText, so each view still shows only if its time is non-empty.
        if (job.getAuditionCount() <= 2) {
            setAuditionText(job.getAuditionTime1(), holder.audition1);
            setAuditionText(job.getAuditionTime2(), holder.audition2);
            setAuditionText(job.getAuditionTime3(), holder.audition3Short);
            setAuditionText(job.getAuditionTime4(), holder.audition4Short);
        } else {
            setAuditionText(job.getAuditionTime1(), holder.audition1);
            setAuditionText(job.getAuditionTime2(), holder.audition2);
            setAuditionText(job.getAuditionTime3(), holder.audition3);
            setAuditionText(job.getAuditionTime4(), holder.audition4);
        }
        // Relies on setAuditionText having just set the visibility of the first two time views.
        if ((holder.audition1.getVisibility() != View.GONE) && (holder.audition2.getVisibility() != View.GONE)) {
            holder.auditionLine.setVisibility(View.VISIBLE);

        } else {
            holder.auditionLine.setVisibility(View.GONE);
        }


        return convertView;
    }



}
