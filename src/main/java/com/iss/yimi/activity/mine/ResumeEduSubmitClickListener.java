/*
 * Click listener that deletes the current education experience through the activity when tapped.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class ResumeEduSubmitClickListener implements View.OnClickListener {
    final ResumeEduExperienceActivity activity;

    ResumeEduSubmitClickListener(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteExperience();
    }
}
