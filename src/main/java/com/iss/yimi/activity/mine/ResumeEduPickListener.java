/*
 * Applies one education option chosen in a dialog. It closes the dialog if present, stores the
 * option's value as the activity's educateCode and shows its label in eduText, so the code and the
 * shown text stay paired.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class ResumeEduPickListener implements View.OnClickListener {

    final ResumeEduExperienceActivity activity;
    final Dialog dialog;
    final String value, label;

    ResumeEduPickListener(ResumeEduExperienceActivity activity, Dialog dialog, String value, String label) {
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
