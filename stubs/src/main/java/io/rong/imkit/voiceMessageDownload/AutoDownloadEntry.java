// Stand-in for RongCloud's IM SDK: a message queued for voice download.
package io.rong.imkit.voiceMessageDownload;

import io.rong.imlib.model.Message;

public class AutoDownloadEntry {
    public enum DownloadPriority {
        HIGH
    }

    private final Message message;
    private final DownloadPriority priority;

    public AutoDownloadEntry(Message message, DownloadPriority priority) {
        this.message = message;
        this.priority = priority;
    }
}
