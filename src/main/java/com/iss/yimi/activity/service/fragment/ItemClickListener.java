/*
 * Opens the talk item tapped in the fragment's list and hands it to the fragment. Any exception is
 * printed rather than thrown.
 */
package com.iss.yimi.activity.service.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.model.TalkItem;

class ItemClickListener implements AdapterView.OnItemClickListener{

     ItemClickListener(TopicsFragment topicsFragment){
        fragment=topicsFragment;
    }

    final TopicsFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // List positions include header views. With one header, a tap at position 3 reads
            // adapter item 2.
            TalkItem item = fragment.adapter.getItem(position
                    - fragment.listView.getHeaderViewsCount());
                fragment.onTalkOpen(item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
