/*
 * Drives a paged patch download held by a NameIndex. After each page request, doingCallBack first
 * notifies the optional Handler. If the shared static NameIndex.index has entries, it either asks
 * for the next page or, after the last one, stamps SharedPreferences "patch_file" and renames each
 * tem_ file under YIMI/patch on external storage to its page name. A null or empty index makes it
 * load the patch files already on disk instead. PatchCheckTask reads the same save_time_ms to
 * judge whether those files are fresh.
 */
package com.iss.yimi.activity.service.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;

import com.iss.yimi.response.BaseOperate.OperateCallback;

import java.io.File;

class PatchCallback implements OperateCallback {

    final Handler handler;
    final int what;
    final NameIndex downloader;
    final Context context;

    PatchCallback(NameIndex downloader, Handler handler, int what, Context context) {
        this.downloader = downloader;
        this.handler = handler;
        this.what = what;
        this.context = context;
    }

    @Override
    public void doingCallBack() {
        // A null handler only skips this notification; the paging logic below runs regardless.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(this.what,
                    downloader));
        }

        if (NameIndex.index != null && NameIndex.index.size() != 0) { // 下载成功
            int count = this.downloader.count;
            // The pageSize guard avoids division by zero. With count 45 and pageSize 20 the last
            // page is (45+19)/20 = 3, so pages 1 and 2 request the next one.
            if (count > 0 && this.downloader.pageSize > 0 && (this.downloader.page < (count + this.downloader.pageSize - 1) / this.downloader.pageSize)) {
                // Advancing page before calling requestPatch lets the next callback see the new
                // page number; the return keeps the completion branch from running on an
                // unfinished download.
                this.downloader.page += 1;
                this.downloader.requestPatch(context, null, null, -1);
                return;
            }

            // Reached only when page equals the last page number, computed the same way as above;
            // a page beyond it, or a count of 0, ends the callback with nothing more done.
            if (count > 0 && this.downloader.pageSize > 0 && (this.downloader.page == (count + this.downloader.pageSize - 1) / this.downloader.pageSize)) {
                /*
                 * 所有分段下载完成
                 */
                SharedPreferences sp = context.getSharedPreferences("patch_file", 0);
                // save_time_ms marks when the full set finished and page_count how many page files
                // exist; each value goes through its own edit and synchronous commit.
                sp.edit().putLong("save_time_ms",
                        System.currentTimeMillis()).commit();
                sp.edit().putInt("page_count",
                        this.downloader.page).commit();

                // Pages are numbered from 1 up to the final page; for each one both paths get
                // read, write and execute permission before tem_<i> is renamed onto <i>.
                for (int i = 1; i <= this.downloader.page; i++) {
                    File file = new File(
                            Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/YIMI/patch/"
                                    + i);
                    File tmpFile = new File(
                            Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/YIMI/patch/tem_" + i);
                    file.setExecutable(true);
                    file.setReadable(true);
                    file.setWritable(true);
                    tmpFile.setExecutable(true);
                    tmpFile.setReadable(true);
                    tmpFile.setWritable(true);
                    tmpFile.renameTo(file);
                }
            }
        } else {
            // With no index entries after a page request, the index is rebuilt from the patch
            // files on disk rather than continuing the download.
            this.downloader.loadFromPatchFiles(context);
        }
    }
}
