/*
 * Confirm handler for the work-period picker. It closes the dialog, then passes either the
 * "暂未参加工作" text or the chosen year and month, formatted by MineInfoActivityV4, to updateWorkTime.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

import com.pelvano.common.view.WheelView;

/**
 * 设置工作年限点击事件
 */
class WorkPeriodClickListener implements View.OnClickListener {
    final WheelView monthWheelView;
    final Dialog dialog;
    final WheelView yearWheelView;
    final MineInfoActivityV4 activity;

    WorkPeriodClickListener(MineInfoActivityV4 activity, Dialog dialog, WheelView yearWheelView, WheelView monthWheelView) {
        this.activity = activity;
        this.dialog = dialog;
        this.yearWheelView = yearWheelView;
        this.monthWheelView = monthWheelView;
    }

    @Override
    public void onClick(final View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
        // Either wheel showing the no-work text short-circuits here, before parsing, since that
        // text is not a number.
        if (yearWheelView.getSeletedItem().equals("暂未参加工作") || monthWheelView.getSeletedItem().equals("暂未参加工作")) {
            activity.updateWorkTime("暂未参加工作");
            return;
        }
        // Reached only with numeric items; parseInt would throw on any other text.
        Integer year = Integer.parseInt(yearWheelView.getSeletedItem());
        Integer month = Integer.parseInt(monthWheelView.getSeletedItem());
        String workTime = activity.formatYearMonth(year, month);
        activity.updateWorkTime(workTime);
    }
}
