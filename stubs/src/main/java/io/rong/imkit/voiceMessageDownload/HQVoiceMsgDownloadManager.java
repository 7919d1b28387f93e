// Stand-in for RongCloud's IM SDK: high-quality voice download queue (no voice messages exist here).
package io.rong.imkit.voiceMessageDownload;

/**
 * No voice message type exists here and every message's content is already in the local store, so nothing is queued.
 */
public class HQVoiceMsgDownloadManager {
    private static final HQVoiceMsgDownloadManager INSTANCE = new HQVoiceMsgDownloadManager();

    public static HQVoiceMsgDownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(Object owner, AutoDownloadEntry entry) {
    }
}
