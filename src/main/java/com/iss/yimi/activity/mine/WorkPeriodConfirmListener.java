/*
 * Confirm handler for a year and month wheel dialog in ResumeWorkExperienceActivity that closes
 * the dialog and writes the chosen period into the begin or end text, as selected by type. If
 * either wheel shows "至今", that text is written with no ordering check. Otherwise year and month
 * go through formatYearMonth and are written only if MineIntentFactory.isNotAfter confirms the
 * begin date is not after the end date. If it is, a toast is shown and the text stays unchanged.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

import com.iss.yimi.activity.mine.parser.MineIntentFactory;
import com.pelvano.common.util.ToastUtil;
import com.pelvano.common.view.WheelView;

/**
 * 将滚轮选中的年月写入开始或结束时间
 */
class WorkPeriodConfirmListener implements View.OnClickListener {
    final ResumeWorkExperienceActivity activity;
    final Dialog dialog;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final String type;                                                 //点击的开始时间还是结束时间

    WorkPeriodConfirmListener(ResumeWorkExperienceActivity activity, Dialog dialog, WheelView yearWheel, WheelView monthWheel, String type) {
        this.activity = activity;
        this.dialog = dialog;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            this.dialog.dismiss();
        }
        if (this.yearWheel.getSeletedItem().equals("至今")
                || this.monthWheel.getSeletedItem().equals("至今")) {
            // A type other than "begin" or "end" only closes the dialog.
            if (type.equals("begin")) {
                activity.beginTimeTxt.setText("至今");
            } else if (type.equals("end")) {
                activity.endTimeTxt.setText("至今");
            }
        } else {
            // Both wheels must hold numeric items here, since parseInt throws on anything else.
            Integer year = Integer.parseInt(this.yearWheel
                    .getSeletedItem());
            Integer month = Integer.parseInt(this.monthWheel
                    .getSeletedItem());
            String date = activity.formatYearMonth(year, month);
            if (type.equals("begin")) {
                // The new begin date is compared with the end text as currently shown, which may
                // itself be "至今".
                if(MineIntentFactory.isNotAfter(date, activity.endTimeTxt.getText().toString())){
                    activity.beginTimeTxt.setText(date);
                }else{
                    ToastUtil.show(activity.context, "开始时间不能晚于结束时间");
                }
            } else if (type.equals("end")) {
                if(MineIntentFactory.isNotAfter(activity.beginTimeTxt.getText().toString(),date)){
                    activity.endTimeTxt.setText(date);
                }else{
                    ToastUtil.show(activity.context, "开始时间不能晚于结束时间");
                }
            }
        }
    }
}
