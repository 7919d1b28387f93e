// Stand-in for the short-video SDK's PLUploadSetting: where uploads go.
package com.qiniu.pili.droid.shortvideo;

public class PLUploadSetting {
    /** The upload host of the storage service. */
    String uploadUrl = "http://upload.qiniup.com/";
}
