/*
 * Sends swipe menu item clicks on the blacklist to a removal confirmation for the clicked row.
 */
package com.iss.yimi.activity.mine;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class BlackListMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final BlackListActivity activity;

    BlackListMenuItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only index 0, the single item the menu creator adds, is handled; any other index is
        // ignored.
        switch (index) {
            case 0:
                activity.confirmRemove(position);
                break;
        }
        return false;
    }
}
