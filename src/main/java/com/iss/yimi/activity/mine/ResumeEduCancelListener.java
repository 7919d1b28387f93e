/*
 * Cancel listener for a ResumeEduExperienceActivity dialog that only dismisses the dialog, if one
 * was given, and changes no activity state.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class ResumeEduCancelListener implements View.OnClickListener {

    final ResumeEduExperienceActivity activity;
    final Dialog dialog;

    ResumeEduCancelListener(ResumeEduExperienceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
