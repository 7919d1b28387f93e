/*
 * Checks the four education fields before saving. When school name, degree, start time and end
 * time are all filled it saves; otherwise it re-enables the button and toasts the first missing
 * field.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;

class ResumeEduSaveClickListener implements View.OnClickListener {
    final ResumeEduExperienceActivity activity;

    ResumeEduSaveClickListener(ResumeEduExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The save button is disabled first so repeat taps cannot start a second save. It is
        // enabled again only when validation fails.
        activity.findViewById(R.id.rightText1).setEnabled(false);
        String name = activity.schoolNameText.getText().toString();
        String theSchool = activity.eduText.getText().toString();
        String startTime = activity.beginTimeText.getText().toString();
        String endTime = activity.endTimeText.getText().toString();
        if (!StringUtils.isEmptyOrNull(name)
                && !StringUtils.isEmptyOrNull(theSchool)
                && !StringUtils.isEmptyOrNull(startTime)
                && !StringUtils.isEmptyOrNull(endTime)) {
            activity.saveExperience();
        } else {
            activity.findViewById(R.id.rightText1).setEnabled(true);
            // Checks run in field order and only the first empty field is reported, e.g. an empty
            // name and start time show just the name prompt.
            if (StringUtils.isEmptyOrNull(name)) {
                ToastUtil.showToast(activity.mContext, "请输入学校名称");
            } else if (StringUtils.isEmptyOrNull(theSchool)) {
                ToastUtil.showToast(activity.mContext, "请选择学历");
            } else if (StringUtils.isEmptyOrNull(startTime)) {
                ToastUtil.showToast(activity.mContext, "请选择开始时间");
            } else if (StringUtils.isEmptyOrNull(endTime)) {
                ToastUtil.showToast(activity.mContext, "请选择结束时间");
            }
        }
    }
}
