// Stand-in for RongCloud's IM SDK: downloads high-quality voice files. No voice message type exists here and every
// message's content is already in the local store, so nothing is ever queued.
package io.rong.imkit.voiceMessageDownload;

public class HQVoiceMsgDownloadManager {
    private static final HQVoiceMsgDownloadManager INSTANCE = new HQVoiceMsgDownloadManager();

    public static HQVoiceMsgDownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(Object owner, AutoDownloadEntry entry) {
    }
}
