/*
 * Click listener that dismisses the given dialog; with a null dialog the click does nothing.
 */
package com.iss.yimi.activity.mine;

import android.app.Dialog;
import android.view.View;

class ResumeEduDismissClickListener implements View.OnClickListener {
    final ResumeEduExperienceActivity activity;
    final Dialog dialog;

    ResumeEduDismissClickListener(ResumeEduExperienceActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null)
            dialog.dismiss();
    }
}
