// Stand-in for SwipeMenuListView's SwipeMenu: the buttons one row reveals when swiped.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    /** Adds a button at the end of the menu. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
