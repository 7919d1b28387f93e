/*
 * Click listener tied to the education experience screen whose onClick is empty.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

class ResumeEduNoopClickListener implements View.OnClickListener {
    final ResumeEduExperienceActivity activity;

    ResumeEduNoopClickListener(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
