/*
 * Renders a job list from raw JSONObjects in which header rows (type "group") and job rows share
 * one layout. getView shows either the month label or the job block and hides the other.
 * getItemViewType and isItemViewTypePinned report headers as type 0, so PinnedSectionListView can
 * keep the current header stuck at the top. Job rows show the name, an optional company name, the
 * salary text, a location line from city and district names, and the keywords joined into one
 * line.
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
import com.iss.yimi.util.FormatUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonJobAdapter extends ArrayAdapter<JSONObject> implements PinnedSectionListView.PinnedSectionListAdapter {

    private LinearLayout.LayoutParams itemLayoutParams = null;
    private int screenWidth;

    public JsonJobAdapter(Context context, ArrayList<JSONObject> data, int screenWidth) {
        super(context, 0, data);
        this.screenWidth = screenWidth;
    }
    
    @Override
    public View getView(int position, View currView, ViewGroup parent) {
        JsonJobViewHolder holder = null;
        // New views get a holder on the tag; recycled ones reuse it instead of looking up seven
        // child views again.
        if (currView == null) {
            currView = LayoutInflater.from(getContext()).inflate(R.layout.item_work, null);
            holder = new JsonJobViewHolder();
            holder.monthText = (TextView) currView.findViewById(R.id.tv_month);
            holder.jobContainer = (LinearLayout) currView.findViewById(R.id.job_container);
            holder.jobName = (TextView) currView.findViewById(R.id.job_name);
            holder.jobPay = (TextView) currView.findViewById(R.id.job_pay);
            holder.jobDistance = (TextView) currView.findViewById(R.id.job_distance);
            holder.jobTagText = (TextView) currView.findViewById(R.id.job_tag_text_info);
            holder.companyInfo = (TextView) currView.findViewById(R.id.company_info);
            currView.setTag(holder);
        } else {
            holder = (JsonJobViewHolder) currView.getTag();
        }
        // Missing keys read as "" through optString, so a row without "type" is drawn as a job
        // row.
        JSONObject item = getItem(position);
        // type为group表示分组标题，其余为工作条目
        if (item.optString("type").equals("group")) {
            // Each branch sets both visibilities because both kinds inflate the same layout, and
            // each row must hide the part it does not use.
            holder.monthText.setVisibility(View.VISIBLE);
            holder.jobContainer.setVisibility(View.GONE);
            // 设置分割线文本
            holder.monthText.setText(item.optString("group_name"));
        } else {
            holder.monthText.setVisibility(View.GONE);
            holder.jobContainer.setVisibility(View.VISIBLE);
            holder.jobName.setText(item.optString("job_name"));
            
            // 单位名称
            String qiyeFullName = item.optString("qiye_full_name");
            // The company line is hidden when qiye_full_name is missing or empty, so the row
            // collapses instead of showing a blank line.
            if(!StringUtils.isEmptyOrNull(qiyeFullName)){
                holder.companyInfo.setVisibility(View.VISIBLE);
                holder.companyInfo.setText(qiyeFullName);
            }else{
                holder.companyInfo.setVisibility(View.GONE);
            }
            
            String jobPay = item.optString("job_salary_str");
            holder.jobPay.setText(jobPay);

            // City and district names go through FormatUtils.joinNameWithDot to form the location
            // text.
            String distance = FormatUtils.joinNameWithDot(item.optString("job_address_city_name"), item.optString("job_address_district_name"));
            holder.jobDistance.setText(distance);

            // 标签
            JSONArray tagArray = item.optJSONArray("keywords");
            StringBuilder tagTextSb = null;
            // Tags show only when keywords is a non-empty array, e.g. names A, B, C become "A  |
            // B  |  C".
            if (tagArray != null && tagArray.length() > 0) {
                holder.jobTagText.setVisibility(View.VISIBLE);
                
                tagTextSb = new StringBuilder();
                // The first name is added without a separator, so "  |  " only ever sits between
                // names.
                tagTextSb.append(tagArray.optJSONObject(0).optString("name"));
                
                int tagSize = tagArray.length();
                for (int i = 1; i < tagSize; i++) {
                    tagTextSb.append("  |  "+tagArray.optJSONObject(i).optString("name"));
                }
                holder.jobTagText.setText(tagTextSb.toString());
            } else {
                holder.jobTagText.setVisibility(View.GONE);
            }
        }
        return currView;
    }


    @Override
    public int getViewTypeCount() {
        // ListView recycles headers and job rows in separate pools keyed by getItemViewType, so
        // types must stay 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are type 0, job rows are type 1.
        return getItem(position).optString("type").equals("group") ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // PinnedSectionListView asks this per view type; only group headers stick to the top.
        return viewType == 0;
    }

    private class JsonJobViewHolder {
        TextView monthText;
        LinearLayout jobContainer;
        TextView companyInfo;
        TextView jobName;
        TextView jobPay;
        TextView jobDistance;
        TextView jobTagText;
    }

}
