/*
 * Finishes the expected-job picker. It joins the value and description of each item flagged "1"
 * into two comma-separated strings and sends them to the set-intention endpoint, where
 * ExpectedJobSaveResponseHandler updates the stored profile on success. It also returns the same
 * strings as the activity result, without waiting for the reply.
 */
package com.iss.yimi.activity.mine;

import android.content.Intent;
import android.view.View;

import com.pelvano.common.BasicActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.net.DefaultErrorListener;
import com.pelvano.common.util.ApiHelper;

import java.util.HashMap;
import java.util.Map;

class ExpectedJobConfirmListener implements View.OnClickListener {

    final ExpectedJobCategoryActivity activity;

    ExpectedJobConfirmListener(ExpectedJobCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.items != null && activity.items.size() > 0) {
            String jobType = "";
            String jobTypeName = "";
            // Every pick is prefixed with a comma, so picks a and b give ",a,b" until the leading
            // comma is stripped below.
            for (int i = 0; i < activity.items.size(); i++) {
                if (activity.items.get(i).get("selected").equals("1")) {
                    jobType += "," + activity.items.get(i).get("value");
                    jobTypeName += "," + activity.items.get(i).get("description");
                }
            }
            // With nothing selected both strings stay empty, and the empty values are still sent
            // and returned.
            if (jobType.startsWith(",")) {
                jobType = jobType.substring(1);
            }
            if (jobTypeName.startsWith(",")) {
                jobTypeName = jobTypeName.substring(1);
            }
            Map<String, String> params = new HashMap<>();
            params.put("job_type", jobType);
            params.put("job_type_name", jobTypeName);
            //保存
            ApiHelper.sendRequestWithMap(activity.context,
                    ApiUrls.SET_INTENTION_URL,
                    ApiHelper.createJsonListener(new ExpectedJobSaveResponseHandler(this, jobType, jobTypeName)),
                    DefaultErrorListener.getInstance(),
                    params);
            //返回结果
            Intent data = new Intent();
            data.putExtra("job_type", jobType);
            data.putExtra("job_type_name", jobTypeName);
            activity.setResult(BasicActivity.RESULT_OK, data);
        }
        // The activity finishes in every case; with a null or empty item list it finishes without
        // setting a result.
        activity.finish();
    }
}
