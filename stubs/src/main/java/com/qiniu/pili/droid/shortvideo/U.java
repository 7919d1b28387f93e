// Stand-in for the short-video SDK's upload setting (obfuscated name U): where uploads go.
package com.qiniu.pili.droid.shortvideo;

public class U {
    /** The upload host of the storage service. */
    String uploadUrl = "http://upload.qiniup.com/";
}
