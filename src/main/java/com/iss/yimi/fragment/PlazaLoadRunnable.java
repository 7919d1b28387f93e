/*
 * Runs on the fragment's handler with the rows read by PlazaQueryTask. It parses each row's JSON
 * into lookItems, removes hidden items, refreshes the adapter, then updates the paging state.
 */
package com.iss.yimi.fragment;

import com.iss.yimi.db.model.MicunPlaza;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.iss.yimi.activity.service.utils.TalkJsonParser;

class PlazaLoadRunnable implements Runnable {
    final PlazaQueryTask task;
    final List plazaList;

    PlazaLoadRunnable(PlazaQueryTask task, List list) {
        this.task = task;
        this.plazaList = list;
    }

    @Override
    public void run() {
        for (MicunPlaza item : (List<MicunPlaza>) this.plazaList) {
            String content = item.getContent();
            try {
                // A row whose content is not valid JSON is skipped without notice.
                this.task.fragment.lookItems.add(TalkJsonParser.parseTalk(new JSONObject(content), this.task.fragment.lastAccount));
            } catch (JSONException e) {
            }
        }
        this.task.fragment.removeHiddenItems(0);
        this.task.fragment.adapter.notifyDataSetChanged();
        // finishRefreshWithTime is called only for loads that are not refreshes.
        if (!this.task.refreshing) {
            this.task.fragment.finishRefreshWithTime();
        }
        // A non-empty result turns on pull-to-load and, unless refreshing, moves currentPage up by
        // one; for example, page 2 with 30 rows becomes page 3. An empty result sets currentPage
        // to -1 and turns pull-to-load off.
        if (this.plazaList.size() > 0) {
            if (!this.task.refreshing) {
                PlazaFragmentV4 plazaFragmentV4 = this.task.fragment;
                plazaFragmentV4.currentPage = plazaFragmentV4.currentPage + 1;
            }
            this.task.fragment.listView.setPullLoadEnable(true);
            return;
        }
        this.task.fragment.currentPage = -1;
        this.task.fragment.listView.setPullLoadEnable(false);
    }
}
