/*
 * Turns a finished FileDownloader download into a GIF on screen: onDownloaded opens an input
 * stream on the downloaded file and hands it to the GifView supplied at construction.
 */
package com.iss.yimi.fragment;

import android.util.Log;

import com.iss.yimi.util.FileDownloader;
import com.iss.yimi.view.GifView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class GifFileCallback implements FileDownloader.DownloadCallback {
    final WorkFragmentV4 owner;
    final GifView gifView;

    GifFileCallback(WorkFragmentV4 owner, GifView gifView) {
        this.owner = owner;
        this.gifView = gifView;
    }

    @Override
    public void onDownloaded(File file, String url) {

        try {
            FileInputStream fis = new FileInputStream(file);
            gifView.setMovieInputStream(fis);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the trace is printed and logged, and the GifView keeps
            // what it showed before.
            e.printStackTrace();
            Log.i("test", "gifView FileNotFoundException");
        }
    }
}
