/*
 * Builds the swipe menu for each blacklist row: one red item, 70 dp wide, with a white title at
 * size 15. Being the only item, it has index 0, which the menu item click listener maps to
 * removal.
 */
package com.iss.yimi.activity.mine;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.iss.yimi.R;

class BlackListMenuCreator implements SwipeMenuCreator {
    final BlackListActivity activity;

    BlackListMenuCreator(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());

        deleteItem
                .setBackground(R.color.app_red);
        // The width goes through the activity's dp conversion so the item keeps the same physical
        // size on screens of any density.
        deleteItem.setWidth(activity.dpToPx(70));

        deleteItem.setTitle("解除");
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
