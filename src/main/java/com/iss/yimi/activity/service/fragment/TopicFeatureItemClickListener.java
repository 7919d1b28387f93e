/*
 * Turns a tap in TopicFeatureFragment's list into the topic at that row and opens its detail
 * screen for result 20400, with the topic under "topic_model".
 */
package com.iss.yimi.activity.service.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iss.yimi.activity.service.TopicsDetailActivity;
import com.iss.yimi.activity.service.model.TopicItem;

class TopicFeatureItemClickListener implements AdapterView.OnItemClickListener {

    final TopicFeatureFragment fragment;

    TopicFeatureItemClickListener(TopicFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // 跳转到话题详情
            TopicItem item = fragment.adapter.getItem(position
                    - fragment.listView.getHeaderViewsCount());
            Bundle b = new Bundle();
            b.putSerializable("topic_model", item);
            fragment.startActivityForResultWithBundle(TopicsDetailActivity.class, b, 20400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
