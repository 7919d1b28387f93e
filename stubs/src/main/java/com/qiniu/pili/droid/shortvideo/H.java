// Stand-in for the short-video SDK's transcoder (obfuscated name H): the app only declares a field of it and never calls it.
package com.qiniu.pili.droid.shortvideo;

public class H {
}
