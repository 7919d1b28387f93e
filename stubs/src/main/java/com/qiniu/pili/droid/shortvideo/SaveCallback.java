// Stand-in for the short-video SDK's SaveCallback: the outcome of saving an edited video.
package com.qiniu.pili.droid.shortvideo;

public interface SaveCallback {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
