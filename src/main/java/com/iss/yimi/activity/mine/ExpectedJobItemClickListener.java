/*
 * Toggles a tapped expected-job item between "0" and "1". It keeps selectedIndex as the running
 * count of selections, capped at five, then points the adapter at the item's value and redraws the
 * list.
 */
package com.iss.yimi.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.pelvano.common.util.ToastUtil;

class ExpectedJobItemClickListener implements AdapterView.OnItemClickListener {

    final ExpectedJobCategoryActivity activity;

    ExpectedJobItemClickListener(ExpectedJobCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows shift positions, so with one header a tap at 1 maps to item 0.
            position = position - activity.listView.getHeaderViewsCount();
            if (activity.items.size() > position) {
                if (activity.items.get(position).get("selected").equals("0")) {
                    // Only new selections are blocked at five; deselecting always proceeds and
                    // lowers the count.
                    if (activity.selectedIndex >= 5) {
                        ToastUtil.showToast(activity.context, "最多能选5个期望职位");
                    } else {
                        activity.items.get(position).put("selected", "1");
                        activity.selectedIndex++;
                    }
                } else {
                    activity.items.get(position).put("selected", "0");
                    activity.selectedIndex--;
                }
                activity.adapter.setSelectedId(activity.items.get(position).get("value"));
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
