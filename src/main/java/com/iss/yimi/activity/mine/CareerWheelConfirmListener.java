/*
 * Confirms the salary picked on two wheels after closing the dialog. If the first wheel shows
 * "面议", it saves a negotiable salary. Otherwise it builds a "min~max" label and numeric bounds
 * from both wheels and saves them with type "0".
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

import com.pelvano.common.util.StringUtils;
import com.pelvano.common.view.WheelView2;

class CareerWheelConfirmListener implements View.OnClickListener {

    final MyCareerObjectiveActivity activity;

    final WheelView2 firstWheel;
    final WheelView2 secondWheel;
    final Dialog dialog;


    CareerWheelConfirmListener(MyCareerObjectiveActivity activity, Dialog dialog, WheelView2 firstWheel, WheelView2 secondWheel) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String minSalary = firstWheel.getSeletedItem();
        if (!StringUtils.isEmptyOrNull(minSalary) && minSalary.equals("面议")) {
            activity.salaryNegotiable = true;
            activity.saveSalary("面议", "1", "0", "0");
        } else {
            activity.salaryNegotiable = false;
            String maxSalary = secondWheel.getSeletedItem();
            // Each bound keeps all but its last character and gets "000" appended, so an item
            // "12x" becomes "12000"; the label keeps the wheel text unchanged.
            String tempMinSalary = minSalary.substring(0, (minSalary.length() - 1)) + "000";
            String tempAxSalary = maxSalary.substring(0, (maxSalary.length() - 1)) + "000";
            activity.saveSalary(minSalary + "~" + maxSalary, "0",
                    tempMinSalary, tempAxSalary);
        }
    }
}
