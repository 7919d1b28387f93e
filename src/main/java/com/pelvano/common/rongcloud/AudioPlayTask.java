/*
 * Runnable that holds one PlayAudioEvent and hands it to the fragment's handleAudioPlayEvent when
 * it runs, so the event is handled on whatever thread posts this task.
 */
package com.pelvano.common.rongcloud;

import io.rong.imkit.model.Event;

class AudioPlayTask implements Runnable {
    private final Event.PlayAudioEvent event;
    private final MyConversationFragment f;

    AudioPlayTask(MyConversationFragment f, Event.PlayAudioEvent event) {
        this.f = f;
        this.event = event;
    }

    public void run() {
        f.handleAudioPlayEvent(event);


    }
}
