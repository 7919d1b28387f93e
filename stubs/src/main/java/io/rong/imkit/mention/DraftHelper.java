// Stand-in for RongCloud's IM SDK: reads a saved input draft; drafts here are plain text without mentions.
package io.rong.imkit.mention;

public class DraftHelper {
    private final String draft;

    public DraftHelper(String draft) {
        this.draft = draft;
    }

    public String decode() {
        return draft == null ? "" : draft;
    }

    /** Drafts carry no mentions here, so there is nothing to restore. */
    public void restoreMentionInfo() {
    }
}
