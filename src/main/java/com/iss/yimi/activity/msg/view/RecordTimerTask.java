/*
 * Runs as a background loop while the helper's state is 1, sleeping 200 ms per pass and adding 0.2
 * to volume, so volume tracks elapsed seconds. Each pass samples the recorder's max amplitude and
 * posts 40000. Once volume passes 60 it posts 40001 instead.
 */
package com.iss.yimi.activity.msg.view;

/**
 * @ClassName: RecordTimerTask
 * @Description: 录音计时的线程
 */

class RecordTimerTask implements Runnable {
    final VoiceRecordHelper recorder;

    RecordTimerTask(VoiceRecordHelper recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Resets the counter so each recording starts timing from zero.
        recorder.volume = 0;

        // 状态1为录音中
        while (recorder.state == 1) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Passing 60 takes about 300 passes of 0.2, roughly a minute.
            if (recorder.volume > 60.0F) {
                recorder.handler.sendEmptyMessage(40001);
            } else {
                recorder.volume += .2;
                // state is checked again because it can change during the sleep.
                if (recorder.state == 1) {
                    try {
                        recorder.amplitude = recorder.recorder == null ? 0 : recorder.recorder.getMaxAmplitude();
                    } catch (RuntimeException e) {
                        // The recorder was released or cleared on another thread.
                        recorder.amplitude = 0;
                    }
                    recorder.handler.sendEmptyMessage(40000);
                }
            }
        }
    }
}
