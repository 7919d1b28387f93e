/*
 * Clears the cache on a background thread. It deletes the external /YIMI directory tree, clears
 * drafts, zeroes a saved timestamp, empties the image cache and restarts the name index preload.
 * Then it dismisses the progress dialog, resets the clearing flag and posts message 10000 to the
 * activity's handler.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import com.iss.yimi.activity.service.request.NameIndex;
import com.iss.yimi.activity.service.utils.DraftStore;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.FileManager;

import java.io.File;

class AboutClearCacheTask implements Runnable {
    final AboutClearCacheClickListener task;

    AboutClearCacheTask(AboutClearCacheClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        String patch = FileManager.getInstance().getExternalDir("/YIMI");
        // getExternalDir may return null; then only the directory delete is skipped and the
        // remaining steps still run.
        if (patch != null) {
            FileManager.getInstance().deleteRecursively(new File(patch));
        }
        DraftStore.clearDraft(task.activity);
        task.activity.getSharedPreferences("patch_file", Context.MODE_PRIVATE).edit().putLong("save_time_ms", 0L).commit();
        try {
            Runtime.getRuntime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLruCache.getInstance().clear();
        NameIndex.getInstance().preloadAsync(task.activity);
        if ((task.activity.progressDialog != null) && (task.activity.progressDialog.isShowing())) {
            task.activity.progressDialog.dismiss();
        }
        // The flag is reset before message 10000 is posted, so the handler sees the clear as
        // finished.
        task.activity.cacheClearing = false;
        task.activity.getHandler().sendEmptyMessage(10000);
    }
}
