/*
 * Runs a search when a job-type tag is clicked. The keyword and extra come from the tag, and "1"
 * is the third runSearch argument where the text and suggestion searches pass "0".
 */
package com.iss.yimi.activity.work;

import android.view.View;

final class SearchTagClickListener implements View.OnClickListener {
    final JobTypeTagsCallback holder;
    final String keyword;
    final String extra;

    SearchTagClickListener(JobTypeTagsCallback holder, String keyword, String extra) {
        this.holder = holder;
        this.keyword = keyword;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        this.holder.activity.needsReload = true;
        HomeSearchActivity.runSearch(holder.activity, keyword, "1", "", extra);
    }

}
