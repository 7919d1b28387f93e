/*
 * Background step that appends the activity's loaded accounts to its entries, then sends message
 * 1000 so the grid refreshes.
 */
package com.iss.yimi.test;

class LoadLoginsTask implements Runnable {

    final TestLoginActvity activity;

    LoadLoginsTask(TestLoginActvity ctx) {
        this.activity = ctx;
    }

    @Override
    public void run() {
        activity.entries.addAll(activity.loadLogins());
        activity.getHandler().sendEmptyMessage(1000);
    }
}
