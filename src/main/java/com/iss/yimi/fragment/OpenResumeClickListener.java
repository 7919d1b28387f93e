/*
 * Button listener for the complete-your-resume dialog that WorkDailyCheckCallback shows. It opens
 * OnlineResumeActivity with the work fragment's context as a plain start that returns no result.
 */
package com.iss.yimi.fragment;

import android.content.Intent;
import android.view.View;

import com.iss.yimi.activity.mine.OnlineResumeActivity;

class OpenResumeClickListener implements View.OnClickListener {
    final WorkDailyCheckCallback dailyCheckCallback;
    OpenResumeClickListener(WorkDailyCheckCallback workCallback) {
        this.dailyCheckCallback=workCallback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dailyCheckCallback.workFragment.getContext(), OnlineResumeActivity.class);
        dailyCheckCallback.workFragment.getContext().startActivity(intent);
    }
}
