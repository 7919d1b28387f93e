// Stand-in for RongCloud's IM SDK: events posted on the kit's event bus.
package io.rong.imkit.model;

public class Event {
    /** A voice message starts playing; messageId names it. */
    public static class PlayAudioEvent {
        public int messageId;
    }
}
