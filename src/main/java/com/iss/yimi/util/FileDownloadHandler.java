/*
 * Handler that, for each message with a non-null object, casts that object to File and passes it,
 * with the stored path, to the download callback.
 */
package com.iss.yimi.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class FileDownloadHandler extends Handler {

    final FileDownloader.DownloadCallback listener;
    final String filePath;
    final FileDownloader owner;

    FileDownloadHandler(FileDownloader owner, FileDownloader.DownloadCallback listener, String filePath) {
        this.owner = owner;
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void handleMessage(Message msg) {
        Object result = msg.obj;
        // Messages with a null obj are ignored; an obj of any other type throws
        // ClassCastException.
        if (result != null) {
            if(this.listener != null) {
                this.listener.onDownloaded((File) result, filePath);
            }
        }
    }

}
