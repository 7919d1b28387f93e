/*
 * Confirms a year and month picked on two wheels for the begin or end field, keeping begin no
 * later than end.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

import com.iss.yimi.activity.mine.parser.MineIntentFactory;
import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.view.WheelView;

class ResumeEduTimeWheelClickListener implements View.OnClickListener {
    final ResumeEduExperienceActivity activity;
    final Dialog dialog;
    final WheelView hourWheel;
    final WheelView minuteWheel;
    final String type;

    ResumeEduTimeWheelClickListener(ResumeEduExperienceActivity activity, Dialog dialog, WheelView hourWheel,
            WheelView minuteWheel, String type) {
        this.activity = activity;
        this.dialog = dialog;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it is gone whether or not the picked time is accepted.
        if (dialog != null)
            dialog.dismiss();
        // Both wheel items must be integer strings, since parseInt throws on anything else.
        Integer hour = Integer.parseInt(hourWheel.getSeletedItem());
        Integer minute = Integer
                .parseInt(minuteWheel.getSeletedItem());
        String time = activity.formatYearMonth(hour, minute);
        // For begin, the new time is checked against the current end text; for end, the current
        // begin text is checked against the new time. A rejected pick leaves the field unchanged
        // and shows a toast. Any other type does nothing after the dismiss.
        if (type.equals("begin")) {
            boolean isNotAfter = MineIntentFactory.isNotAfter(time, activity.endTimeText.getText().toString());
            if (isNotAfter) {
                activity.beginTimeText.setText(time);
            } else {
                ToastUtil.showToast(activity.mContext, "开始时间不能晚于结束时间");
            }
        } else if (type.equals("end")) {
            boolean isNotAfter = MineIntentFactory.isNotAfter(activity.beginTimeText.getText().toString(), time);
            if (isNotAfter) {
                activity.endTimeText.setText(time);
            } else {
                ToastUtil.showToast(activity.mContext, "开始时间不能晚于结束时间");
            }
        }
    }
}
