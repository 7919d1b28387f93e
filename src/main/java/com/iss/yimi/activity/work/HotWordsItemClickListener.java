/*
 * Opens the job detail screen for a tapped hot-word list row, passing the job id, the company id
 * and the company nickname taken from that row's JSON.
 */
package com.iss.yimi.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class HotWordsItemClickListener implements AdapterView.OnItemClickListener {
    final HotWordsActivity activity;

    HotWordsItemClickListener(HotWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header views, so these are subtracted first; with one header,
        // position 3 maps to adapter item 2.
        JSONObject job = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        bundle.putString("job_id", job.optString("id"));
        bundle.putString("company_id", job.optString("auth_company_id"));
        bundle.putString("company_name", job.optString("qiye_nick_name"));
        activity.openActivityWithBundle(WorkDetailActivityV6.class, bundle);
    }
}
