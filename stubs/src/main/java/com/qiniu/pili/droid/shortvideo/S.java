// Stand-in for the short-video SDK's upload result listener (obfuscated name S).
package com.qiniu.pili.droid.shortvideo;

import org.json.JSONObject;

public interface S {
    /** The storage service's answer, with the stored file's "key". */
    void a(JSONObject response);

    void a(int code, String message);
}
