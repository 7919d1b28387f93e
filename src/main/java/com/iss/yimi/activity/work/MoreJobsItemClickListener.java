/*
 * Opens the detail page for a tapped row in MoreJobsActivity. It passes the job id, and the
 * activity's company id and title as the company name.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class MoreJobsItemClickListener implements AdapterView.OnItemClickListener {
    final MoreJobsActivity activity;

    MoreJobsItemClickListener(MoreJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int whichOne, long id) {
        try {
            // Header rows are subtracted, so a tap on a header gives a negative index and is
            // ignored. The bound check uses jobs, whose entries are the ones adapterItems was
            // filled with.
            whichOne = whichOne - this.activity.listView.getHeaderViewsCount();
            if (whichOne < 0) {
                return;
            }
            if (this.activity.jobs.size() > whichOne) {
                JSONObject job = this.activity.adapterItems.get(whichOne);
                Bundle b = new Bundle();
                b.putString("job_id", job.optString("id"));
                b.putString("company_id", this.activity.companyId);
                b.putString("company_name", this.activity.title);
                this.activity.openActivityWithBundle(WorkDetailActivityV6.class, b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
