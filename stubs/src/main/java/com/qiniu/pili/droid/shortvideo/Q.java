// Stand-in for the short-video SDK's upload progress listener (obfuscated name Q).
package com.qiniu.pili.droid.shortvideo;

public interface Q {
    /** The share of the file sent so far, from 0 to 1. */
    void a(String fileName, double percent);
}
