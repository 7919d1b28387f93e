/*
 * Applies a chosen education option. It closes the dialog when present, sets the activity's
 * educateCode to the option value and shows the matching label in eduText, keeping both in step.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class ResumeEduSelectListener implements View.OnClickListener {

    final ResumeEduExperienceActivity activity;
    final Dialog dialog;
    final String value, label;

    ResumeEduSelectListener(ResumeEduExperienceActivity activity, Dialog dialog, String value, String label) {
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.educateCode = value;
        activity.eduText.setText(label);
    }
}
