/*
 * Handles the negotiable-salary button. It closes the dialog, marks the salary negotiable, resets
 * both wheel indices and clears the maximum items, then saves "面议" with type "1" and zero bounds.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class CareerSelectNegotiableListener implements View.OnClickListener {

    final MyCareerObjectiveActivity activity;
    final Dialog dialog;

    CareerSelectNegotiableListener(MyCareerObjectiveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.salaryNegotiable = true;
        activity.salaryMinIndex = 4;
        activity.salaryMaxIndex = 0;
        activity.salaryMaxItems.clear();
        activity.saveSalary("面议", "1", "0", "0");
    }
}
