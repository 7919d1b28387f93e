package com.iss.yimi.activity.service.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

class BlueQuestionItemClickListener implements AdapterView.OnItemClickListener {

    final BlueQuestionAndAnswerFragment fragment;

    BlueQuestionItemClickListener(BlueQuestionAndAnswerFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter index is the list position minus the header rows. The talk goes to
            // onTalkOpen, and any exception is only printed.
            TalkItem talk = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
            fragment.onTalkOpen(talk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
