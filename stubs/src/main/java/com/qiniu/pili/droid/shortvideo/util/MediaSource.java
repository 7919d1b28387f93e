// Stand-in for the short-video SDK's MediaSource: a media file and its length, read with Android's MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo.util;

import android.media.MediaMetadataRetriever;

public class MediaSource {
    private final String path;

    public MediaSource(String path) {
        this.path = path;
    }

    /** 0 when the length can't be read. */
    public long getDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
