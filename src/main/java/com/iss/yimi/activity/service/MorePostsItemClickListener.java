/*
 * Item click handler for the company's more-posts list. It opens the job detail page for the
 * tapped post.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.work.WorkDetailActivityV6;
import com.iss.yimi.model.JobDetail;

class MorePostsItemClickListener implements AdapterView.OnItemClickListener {
    final MicunMorePostsActivity postsActivity;

    MorePostsItemClickListener(MicunMorePostsActivity activity) {
        postsActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // List positions count the header views, so the header count is taken off to get the
        // adapter index. With one header, a tap at position 1 reads item 0.
        JobDetail jobdetail =
                postsActivity.adapter.getItem(position
                        - postsActivity.listView.getHeaderViewsCount()).getJob();
        Bundle bundle = new Bundle();
        bundle.putString("job_id", jobdetail.getJob_id());
        // The company id and name come from the activity, not from the job, so every post opened
        // here carries the same company.
        bundle.putString("company_id", postsActivity.targetId);
        bundle.putString("company_name", postsActivity.companyName);
        postsActivity.openActivityWithBundle(WorkDetailActivityV6.class, bundle);
    }
}
