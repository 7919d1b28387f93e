/*
 * Lists SpanRange items, one per row, each showing a start and end label and its ratio formatted
 * with two decimals inside the yuan string. Rows are grouped by year. A header with the span's
 * title appears on the first row and on each row whose year differs from the previous row's, so
 * grouping relies on the list being ordered by year.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.SpanRange;
import com.iss.yimi.util.FormatUtils;

import java.util.ArrayList;

public class SalaryAdapter extends ArrayAdapter<SpanRange> {
    /**
     * DecimalFormat-style pattern that keeps exactly two decimals and at least one integer digit,
     * for example 0.5 as "0.50".
     */
    private final String pattern = "##0.00";

    private class ViewHolder {
        LinearLayout promptLayout;
        TextView promptText;

        TextView month;
        TextView pay;
    }

    private int currentYear;

    public SalaryAdapter(Context context, ArrayList<SpanRange> range) {
        super(context, 0, range);
        currentYear = 2014;
        // The year is read in the GMT+8 zone, so near New Year it can differ from the device's
        // local year.
        Time t = new Time("GMT+8");
        t.setToNow();
        currentYear = t.year;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.v3_salary_item, null);

            holder = new ViewHolder();
            holder.promptLayout = (LinearLayout) convertView.findViewById(R.id.salary_prompt);
            holder.promptText = (TextView) convertView.findViewById(R.id.salary_prompt_txt);
            holder.month = (TextView) convertView.findViewById(R.id.salary_month);
            holder.pay = (TextView) convertView.findViewById(R.id.salary_pay);

            // Each new row is given MATCH_PARENT list layout params, because it was inflated
            // without a parent.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpanRange item = getItem(position);

        // Year headers: for span years A, A, B, the header is shown on rows 0 and 2 and hidden on
        // row 1. Recycled rows always have the visibility set, so a header never carries over.
        if (position == 0) {
            holder.promptLayout.setVisibility(View.VISIBLE);
            holder.promptText.setText(item.getSpan().getTitle());
        } else {
            SpanRange previous = getItem(position - 1);
            if (item.getSpan().getYear() != previous.getSpan().getYear()) {
                holder.promptLayout.setVisibility(View.VISIBLE);
                holder.promptText.setText(item.getSpan().getTitle());
            } else {
                holder.promptLayout.setVisibility(View.GONE);
            }
        }

        holder.month.setText(FormatUtils.joinAddressWithDot(item.getStart(), item.getEnd()));
        // The ratio is formatted with the two-decimal pattern and placed into the
        // v3_salary_yuan_placeholder string.
        holder.pay.setText(getContext().getResources().getString(R.string.v3_salary_yuan_placeholder,
                FormatUtils.formatDecimal(pattern, item.getRatio())));

        return convertView;
    }
}
