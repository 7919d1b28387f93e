// Stand-in for the short-video SDK's PLUploadProgressListener: how far an upload has got.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadProgressListener {
    /** The share of the file sent so far, from 0 to 1. */
    void onUploadProgress(String fileName, double percent);
}
