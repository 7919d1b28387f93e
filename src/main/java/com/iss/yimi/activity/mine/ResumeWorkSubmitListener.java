/*
 * Checks the work-experience form when its submit control is clicked. The save is handed to the
 * activity only when the company, job, begin-time and end-time fields are all non-empty.
 */
package com.iss.yimi.activity.mine;

import android.view.View;

import com.iss.yimi.R;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.ToastUtil;

class ResumeWorkSubmitListener implements View.OnClickListener {
   final ResumeWorkExperienceActivity activity;

   ResumeWorkSubmitListener(ResumeWorkExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The submit control is disabled before the checks, so further taps are ignored. It is
      // enabled again only when a check fails, and it stays disabled when saveWorkExperience is
      // called here.
      this.activity.findViewById(R.id.rightText1).setEnabled(false);
      String companyName = this.activity.companyNameTxt.getText().toString();
      String jobName = this.activity.jobNameTxt.getText().toString();
      String beginTime = this.activity.beginTimeTxt.getText().toString();
      String endTime = this.activity.endTimeTxt.getText().toString();
      if(StringUtils.isEmptyOrNull(companyName) || StringUtils.isEmptyOrNull(jobName) || StringUtils.isEmptyOrNull(beginTime) || StringUtils.isEmptyOrNull(endTime)) {
         // Only one toast is shown, for the first empty field in the order company, begin time,
         // end time, job name. This order differs from the order in which the fields are read
         // above.
         this.activity.findViewById(R.id.rightText1).setEnabled(true);
         if(StringUtils.isEmptyOrNull(companyName)) {
            ToastUtil.show(this.activity.context, "请填写公司名称");
         } else if(StringUtils.isEmptyOrNull(beginTime)) {
            ToastUtil.show(this.activity.context, "请选择工作开始时间");
         } else if(StringUtils.isEmptyOrNull(endTime)) {
            ToastUtil.show(this.activity.context, "请选择工作结束时间");
         } else if(StringUtils.isEmptyOrNull(jobName)) {
            ToastUtil.show(this.activity.context, "请填写职位名称");
         }
      } else {
         this.activity.saveWorkExperience();
      }

   }
}
