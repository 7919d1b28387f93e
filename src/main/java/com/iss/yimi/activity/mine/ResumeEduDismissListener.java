/*
 * Dismiss listener for a ResumeEduExperienceActivity dialog that only closes the dialog when it is
 * non-null and leaves the activity untouched.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class ResumeEduDismissListener implements View.OnClickListener {

    final ResumeEduExperienceActivity activity;
    final Dialog dialog;

    ResumeEduDismissListener(ResumeEduExperienceActivity activity, Dialog dialog) {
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
