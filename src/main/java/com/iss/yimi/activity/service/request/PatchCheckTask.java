/*
 * Runnable that refills the shared NameIndex.index: it tries the patch files on disk when they
 * were saved within the last 30 minutes. Otherwise, or when loading returns false or throws, it
 * clears the index and starts a fresh download through requestPatch.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.content.SharedPreferences;

class PatchCheckTask implements Runnable {

    final Context context;
    final NameIndex downloader;

    PatchCheckTask(final NameIndex downloader, final Context context) {
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    public void run() {
        NameIndex.index.clear();
        SharedPreferences pref = context.getSharedPreferences("patch_file", 0);
        long saveTime = pref.getLong("save_time_ms", 0);
        // 1000*60*30 is 1,800,000 ms; files saved 10 minutes ago (600,000 ms) qualify, while a
        // missing save_time_ms reads as 0 and never does.
        if (System.currentTimeMillis() - saveTime < 1000 * 60 * 30) {
            try {
                if (downloader.loadFromPatchFiles(context)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                NameIndex.index.clear();
            }
        }
        NameIndex.index.clear();
        downloader.requestPatch(context, null, null, -1);
    }
}
