/*
 * Handles a tap on a working-hardship list row. It finds the tapped talk, copies its id, title and
 * click URL into a new TalkItem, and opens LongArticleDetailActivity with that copy under
 * "micun_item_model". Any failure is only printed.
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.LongArticleDetailActivity;
import com.iss.yimi.activity.service.model.TalkItem;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final WorkingHardshipFragment fragment;

    ArticleItemClickListener(WorkingHardshipFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list has header rows, so the adapter index is the list position minus the header
            // count. For example, with one header, position 3 is adapter item 2.
            TalkItem item = fragment.adapter.getItem(position - fragment.listView.getHeaderViewsCount());
            // The detail screen receives only these three fields; every other field of the list
            // item stays out of the Bundle.
            TalkItem newItem = new TalkItem();
            newItem.setTalk_id(item.getTalk_id());
            newItem.setTitle(item.getTitle());
            newItem.setClick_url(item.getClick_url());

            Bundle args = new Bundle();
            args.putSerializable("micun_item_model", newItem);
            fragment.openActivity(LongArticleDetailActivity.class,
                    args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
