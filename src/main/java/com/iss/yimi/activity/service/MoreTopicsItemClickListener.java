/*
 * Item click handler for the company's more-topics list. It opens a detail page chosen by the
 * item's type, for a result with request code 20300.
 */
package com.iss.yimi.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem2;

class MoreTopicsItemClickListener implements AdapterView.OnItemClickListener {
    final MicunMoreTopicsActivity topicsActivity;

    MoreTopicsItemClickListener(MicunMoreTopicsActivity activity) {
        topicsActivity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // The header count is taken off the list position to get the adapter index. With one
        // header, position 3 maps to item 2.
        TalkItem2 talkitem2 =
                topicsActivity.adapter.getItem(position
                        - topicsActivity.listView.getHeaderViewsCount());
        Bundle bundle;
        // Type 1 opens MicunTalkDetailActivity and type 2 opens QADetailActivity. Any other type
        // falls back to MicunTalkDetailActivity. Each branch passes the talk id and the activity's
        // company name as the title.
        switch (talkitem2.getType()) {
            case 1:
                bundle = new Bundle();
                bundle.putSerializable("micun_item_id", talkitem2.getTalk_id());
                bundle.putSerializable("micun_title", topicsActivity.companyName);
                topicsActivity.openActivityForResult(MicunTalkDetailActivity.class, bundle, 20300);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putSerializable("micun_item_id", talkitem2.getTalk_id());
                bundle.putSerializable("micun_title", topicsActivity.companyName);
                topicsActivity.openActivityForResult(QADetailActivity.class, bundle, 20300);
                break;
            default:
                bundle = new Bundle();
                bundle.putSerializable("micun_item_id", talkitem2.getTalk_id());
                bundle.putSerializable("micun_title", topicsActivity.companyName);
                topicsActivity.openActivityForResult(MicunTalkDetailActivity.class, bundle, 20300);
                break;
        }

    }
}
