/*
 * Handles a birthday picked in a date dialog on MineInfoActivityV4. A date that passes
 * compare_date against today is shown in birthdayText and sent with requestUpdateUserInfo and a
 * NameSaveCallback; any other date only shows a toast.
 */
package com.iss.yimi.activity.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Date;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    BirthdayDateSetListener(MineInfoActivityV4 activity){
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String now = MineInfoActivityV4.DATE_FORMAT.format(new Date());
        // DatePicker months start at 0, so one is added, and the parts are not zero-padded: year
        // 1990, month 4, day 7 gives "1990-5-7".
        String selected = year + "-" + (month + 1) + "-" + day;
        if (MineInfoActivityV4.compare_date(now, selected)) {
            activity.birthdayText.setText(selected);
            // 同步资料
            Bundle params = new Bundle();
            params.putString("birthday", selected);
            activity.requestUpdateUserInfo(params, new NameSaveCallback(this, selected));
        } else {
            Toast.makeText(activity, "出生日期不晚于当前时间", Toast.LENGTH_LONG).show();
        }
    }

    final MineInfoActivityV4 activity;
}
