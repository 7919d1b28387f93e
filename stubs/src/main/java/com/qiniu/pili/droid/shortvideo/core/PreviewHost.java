// Stand-in for the short-video SDK's preview host: the handler a preview ticks on.
package com.qiniu.pili.droid.shortvideo.core;

import android.os.Handler;
import android.os.Looper;

class PreviewHost {
    final Handler handler = new Handler(Looper.getMainLooper());
    long ticks;

    void onTick() {
        ticks++;
    }
}
