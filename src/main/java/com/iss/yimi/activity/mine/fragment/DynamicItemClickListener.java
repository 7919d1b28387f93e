/*
 * Turns a tap on MineDynamicFragment's talk list into either a toast or a call to the fragment's
 * onTalkOpen for that TalkItem.
 */
package com.iss.yimi.activity.mine.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.util.DialogUtils;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final MineDynamicFragment fragment;

    DynamicItemClickListener(MineDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header view count maps the list position to an adapter index; with two
        // headers, position 5 reads item 3.
        TalkItem talkItem = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
        // Audit status 4 only shows a toast. Every other status goes to onTalkOpen.
        if(talkItem.getAudit_status() == 4) {
            DialogUtils.showToast(fragment.getActivity(), "审核未通过");
        } else {
            fragment.onTalkOpen(talkItem);
        }
    }
}
