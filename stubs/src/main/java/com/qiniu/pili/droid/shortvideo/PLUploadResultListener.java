// Stand-in for the short-video SDK's PLUploadResultListener: how an upload ended.
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface PLUploadResultListener {
    /** The storage service's answer, with the stored file's "key". */
    void onUploadVideoSuccess(JSONObject response);

    void onUploadVideoFailed(int statusCode, String error);
}
