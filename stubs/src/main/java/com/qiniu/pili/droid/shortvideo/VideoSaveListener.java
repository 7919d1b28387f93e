// Stand-in for the short-video SDK's VideoSaveListener: the outcome of saving a composed video.
package com.qiniu.pili.droid.shortvideo;

public interface VideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
