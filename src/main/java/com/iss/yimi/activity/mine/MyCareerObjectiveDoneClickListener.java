/*
 * On click, returns RESULT_OK and closes the career objective screen. The result is set before
 * finish so the caller receives it.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.pelvano.common.BasicActivity;

class MyCareerObjectiveDoneClickListener implements View.OnClickListener {
    final MyCareerObjectiveActivity activity;

    MyCareerObjectiveDoneClickListener(MyCareerObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(BasicActivity.RESULT_OK);
        activity.finish();
    }
}
