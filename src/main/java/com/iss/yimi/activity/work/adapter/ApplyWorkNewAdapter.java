/*
 * Binds job rows that arrive as raw JSONObjects straight from the server into the item_work
 * layout, with no model class in between. Fields are read with optString, so a missing key gives
 * an empty string instead of an exception. getView caches child views in an ItemView tag and then
 * fills either the month header or the job body. Keywords are joined into one tag line.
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
import com.iss.yimi.util.FormatDataUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.widget.xlistview.PinnedSectionListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows are raw JSON objects, and type "group" marks a header: header rows are view type 0, job
 * rows type 1. Both branches set visibility on month and job_container.
 */
public class ApplyWorkNewAdapter extends ArrayAdapter<JSONObject> implements
        PinnedSectionListView.PinnedSectionListAdapter {

    private LinearLayout.LayoutParams imgParmas = null;
    private int width;

    public ApplyWorkNewAdapter(Context context, ArrayList<JSONObject> list, int width) {
        super(context, 0, list);
        this.width = width;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A row with no type key reads as an empty string, so it counts as a job (type 1).
        return getItem(position).optString("type").equals("group") ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only the first position is pinned.
        return position == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView iv = null;
        // Lookups run once per inflated view; recycled views reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_work, null);
            iv = new ItemView();
            iv.month = (TextView) convertView.findViewById(R.id.tv_month);
            iv.job_container = (LinearLayout) convertView.findViewById(R.id.job_container);
            iv.job_name = (TextView) convertView.findViewById(R.id.job_name);
            iv.job_pay = (TextView) convertView.findViewById(R.id.job_pay);
            iv.job_distance = (TextView) convertView.findViewById(R.id.job_distance);
            iv.tag = (TextView) convertView.findViewById(R.id.job_tag_text_info);
            iv.company_info = (TextView) convertView.findViewById(R.id.company_info);
            convertView.setTag(iv);
        } else {
            iv = (ItemView) convertView.getTag();
        }
        JSONObject item = getItem(position);
        if (item.optString("type").equals("group")) {
            iv.month.setVisibility(View.VISIBLE);
            iv.job_container.setVisibility(View.GONE);
            iv.month.setText(item.optString("group_name"));
        } else {
            iv.month.setVisibility(View.GONE);
            iv.job_container.setVisibility(View.VISIBLE);

            iv.job_name.setText(item.optString("job_name"));
            // The company line shows only when qiye_full_name is non-blank and is hidden
            // otherwise, so a recycled row doesn't show an earlier company.
            if (!StringUtils.isBlank(item.optString("qiye_full_name"))) {
                iv.company_info.setVisibility(View.VISIBLE);
                iv.company_info.setText(item.optString("qiye_full_name"));
            } else {
                iv.company_info.setVisibility(View.GONE);
            }
            // The salary is shown exactly as the server formatted it.
            iv.job_pay.setText(item.optString("job_salary_str"));

            // City and district names are combined by FormatDataUtils.provinceDistrict.
            iv.job_distance.setText(FormatDataUtils
                    .provinceDistrict(item.optString("job_address_city_name"),
                            item.optString("job_address_district_name")));

            // optJSONArray gives null when keywords is missing or isn't an array, and that case
            // hides the tag line.
            JSONArray tagArray = item.optJSONArray("keywords");

            if (tagArray != null && tagArray.length() > 0) {
                iv.tag.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                sb.append(tagArray.optJSONObject(0).optString("name"));

                // Separators go before every keyword after the first, e.g. names A and B become "A
                // |  B".
                for (int i = 1, tlistSize = tagArray.length(); i < tlistSize; i++) {
                    sb.append("  |  ");
                    sb.append(tagArray.optJSONObject(i).optString("name"));
                }

                iv.tag.setText(sb.toString());
            } else {
                iv.tag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ItemView {
        TextView month;
        LinearLayout job_container;
        TextView job_name;
        TextView job_pay;
        TextView company_info;
        TextView job_distance;
        TextView tag;
    }
}
