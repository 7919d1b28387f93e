/*
 * Binds a list of nearby jobs to list rows and shows at most a configured number of them. getCount
 * caps the row count, and getView reuses each row's view holder: it first hides the optional
 * views, then fills them from the item's JobDetail, its cash-info tags and up to four interview
 * times. showInterview sets each time's visibility and color. The separator between the first two
 * times is set only after those calls, because it reads their visibility.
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
import com.iss.yimi.util.FormatDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("InflateParams")
public class RelatedPostsAdapter extends ArrayAdapter<NearbyJob> {
    /**
     * -1 means no limit; otherwise getCount returns the smaller of this and the item count.
     */
    private int showMaxCount = -1;
    /**
     * Total item count, recomputed on every getCount call.
     */
    private int listItemAllCount = 0;

    public String qiye_nick = "";

    /**
     * Layout params shared by every benefit tag in every row; they are created for the first tag
     * and reused after that.
     */
    private LinearLayout.LayoutParams imgParmas = null;
    public List<NearbyJob> objects;
    public DisplayMetrics metric;

    public RelatedPostsAdapter(Context context, ArrayList<NearbyJob> object,
                               String qiye_nick, int number, DisplayMetrics metric) {
        // The same list goes to ArrayAdapter and into objects, so getCount and getItem read the
        // same items.
        super(context, 0, object);
        this.objects = object;
        this.qiye_nick = qiye_nick;
        this.showMaxCount = number;
        this.metric = metric;
    }

    @Override
    public int getCount() {
        listItemAllCount = objects.size();

        // Example: 5 items with showMaxCount 3 give 3 rows; 2 items with showMaxCount 3 give 2
        // rows.
        if (showMaxCount != -1) {
            return listItemAllCount < showMaxCount ? listItemAllCount : showMaxCount;
        } else {
            return listItemAllCount;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        if (convertView == null) {
            convertView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.v4_micun_related_posts_list_item_line,
                            null);
            holder = new ItemView();
            holder.content = (LinearLayout) convertView.findViewById(R.id.content);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.job = (TextView) convertView.findViewById(R.id.hot_job_name); // 岗位

            holder.pay = (TextView) convertView.findViewById(R.id.hot_job_pay); // 薪水
            holder.company = (TextView) convertView.findViewById(R.id.hot_job_company); // 公司
            holder.fuli = (LinearLayout) convertView.findViewById(R.id.hot_job_fuli); // 福利

            holder.youxuancon = convertView.findViewById(R.id.youxuancon);

            holder.distance = (TextView) convertView.findViewById(R.id.hot_job_distance); // 距离

            holder.interview1 = (TextView) convertView.findViewById(R.id.interview1); // 面试时间1
            holder.interview2 = (TextView) convertView.findViewById(R.id.interview2); // 面试时间2
            holder.interviewLine = convertView.findViewById(R.id.interview_line);
            holder.interview3_1 = (TextView) convertView.findViewById(R.id.interview3_1); // 面试时间3(兼职)
            holder.interview4_1 = (TextView) convertView.findViewById(R.id.interview4_1); // 面试时间4(兼职)
            holder.interview3 = (TextView) convertView.findViewById(R.id.interview3); // 面试时间3
            holder.interview4 = (TextView) convertView.findViewById(R.id.interview4); // 面试时间4
            // The row was inflated without a parent, so it carries no list layout params of its
            // own; these let it fill the list's width and height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // The holder is stored on the row, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // A recycled row keeps the visibility left by its previous item. This reset matters
        // because each branch below fills only two of the four slots for the third and fourth
        // times. Without it, a row reused from a job with three or more interviews would still
        // show interview3 or interview4.
        holder.line.setVisibility(View.GONE);
        holder.interview1.setVisibility(View.GONE);
        holder.interview2.setVisibility(View.GONE);
        holder.interview3_1.setVisibility(View.GONE);
        holder.interview4_1.setVisibility(View.GONE);
        holder.interview3.setVisibility(View.GONE);
        holder.interview4.setVisibility(View.GONE);

        NearbyJob workItem = getItem(position);
        JobDetail job = workItem.getJob();

        // "1".equals also gives false when is_charge is null, so the badge is hidden in that case.
        if("1".equals(job.getIs_charge())){
            holder.youxuancon.setVisibility(View.VISIBLE);
        }else{
            holder.youxuancon.setVisibility(View.GONE);
        }
        holder.company.setText(job.getJob_name());
        holder.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder, job.getSalary())); // 薪水
        holder.job.setText(workItem.getQiye_nick());

        JSONArray fulis = workItem.getCashInfo();
        int fulisCount = fulis.length();
        // The previous item's tags are cleared first; then one yellow tag is inflated for each
        // cash-info entry, showing that entry's "content" string.
        holder.fuli.removeAllViews();
        for (int i = 0; i < fulisCount; i++) {
            if (imgParmas == null) {
                imgParmas = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            View inView = LayoutInflater.from(getContext()).inflate(R.layout.v6_jobitem_yellow, null);
            TextView fuliView = (TextView) inView.findViewById(R.id.category_txt);
            fuliView.setText(fulis.optJSONObject(i).optString("content"));
            holder.fuli.addView(inView, imgParmas);
        }
        holder.distance.setText(FormatDataUtils.provinceDistrict(job.getCity(), job.getDistrict())); // 距离


        // With two or fewer interviews, the third and fourth times go to interview3_1 and
        // interview4_1; with more, they go to interview3 and interview4. Example: a count of 3
        // fills interview3 and interview4, and the _1 views stay hidden from the reset above.
        if (job.getAuditionCount() <= 2) {
            showInterview(job.getAuditionTime1(), holder.interview1);
            showInterview(job.getAuditionTime2(), holder.interview2);
            showInterview(job.getAuditionTime3(), holder.interview3_1);
            showInterview(job.getAuditionTime4(), holder.interview4_1);
        } else {
            showInterview(job.getAuditionTime1(), holder.interview1);
            showInterview(job.getAuditionTime2(), holder.interview2);
            showInterview(job.getAuditionTime3(), holder.interview3);
            showInterview(job.getAuditionTime4(), holder.interview4);
        }
        // The separator is shown only when both of the first two times are non-empty and visible.
        if (holder.interview1.getVisibility() != View.GONE && holder.interview2.getVisibility() != View.GONE) {
            holder.interviewLine.setVisibility(View.VISIBLE);
        } else {
            holder.interviewLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A null or empty time hides the view. A time containing '#' has every '#' removed and is
     * shown in the invalid gray, so "09:00#" shows "09:00" in gray. Any other time is shown
     * unchanged in orange.
     */
    public void showInterview(String time, TextView interview) {
        if (time == null || time.equals("")) {
            interview.setVisibility(View.GONE);
        } else {
            interview.setVisibility(View.VISIBLE);
            if (time.indexOf("#") != -1) {
                interview.setText(time.replace("#", ""));
                interview.setTextColor(getContext().getResources().getColorStateList(R.color.v4_gray_invalid));
            } else {
                interview.setText(time);
                interview.setTextColor(getContext().getResources().getColorStateList(R.color.app_orange));
            }
        }

    }

    /**
     * Holds one row's child views; it is created once per inflated row and kept in the row's tag.
     */
    private class ItemView {

        LinearLayout content;
        TextView line;
        TextView job; // 岗位
        TextView pay; // 薪水
        TextView company; // 公司
        LinearLayout fuli; // 福利

        View youxuancon;

        TextView distance; // 距离

        TextView interview1; // 面试时间1
        TextView interview2; // 面试时间2
        View interviewLine;
        TextView interview3_1; // 面试时间3(兼职)
        TextView interview4_1; // 面试时间4(兼职)
        TextView interview3; // 面试时间3
        TextView interview4; // 面试时间4

    }

}
