/*
 * Receives the date chosen in the birthday picker and shows it in birthdayText when compare_date
 * accepts it against today's formatted date; otherwise it shows a long toast.
 */
package com.iss.yimi.activity.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Date;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FirstUpdateBaseInfoActivity activity;

    BirthdayDateSetListener(FirstUpdateBaseInfoActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String result = "";
        result = FirstUpdateBaseInfoActivity.dateFormat.format(new Date());

        // DatePicker months start at 0, hence the +1. Picking year 1990, month 0, day 5 builds
        // "1990-1-5", with no zero padding.
        if (FirstUpdateBaseInfoActivity.compare_date(result, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth)) {
            String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            this.activity.birthdayText.setText(date);
        } else {
            Toast.makeText(this.activity, "出生日期不晚于当前时间", Toast.LENGTH_LONG).show();
        }

    }
}
