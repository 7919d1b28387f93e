/*
 * Background step after a work status reply. It applies the area and category updates from the
 * activity's jsonData to its database. When the result is not 1, it posts message 9002 to the main
 * handler. It does nothing when jsonData is null.
 */
package com.iss.yimi;

import com.iss.yimi.activity.work.explain.AreaCategoryUpdater;

import com.iss.yimi.util.LogUtil;

class WorkEndCheckRunnable implements Runnable {
    final WorkStatusCallback owner;

    WorkEndCheckRunnable(WorkStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainActivity activity = owner.activity;

        if (activity.jsonData != null) {
            // This runs on a worker thread started by WorkStatusCallback, so the database writes
            // do not block the UI.
            int is_end = AreaCategoryUpdater.applyUpdates(activity.context, activity.database, activity.jsonData);

            LogUtil.warn("test", "is_end:" + is_end);

            // 未处理完时通知主线程
            if (is_end != 1) {
                activity.mHandler.sendMessage(activity.mHandler.obtainMessage(9002, ""));
            }
        }
    }
}
