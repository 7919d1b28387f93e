/*
 * Handles RecordTimerTask's messages on the helper's handler. Code 40000 sets the status image to
 * 2. Code 40001 calls cancelIfRecording and then either shows a too-short toast or passes
 * outputPath to the helper's listener.
 */
package com.iss.yimi.activity.msg.view;

import android.os.Handler;
import android.os.Message;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;

/**
 * @ClassName: RecordMessageHandler
 * @Description: 录音计时的Handler
 */

class RecordMessageHandler extends Handler {
    final VoiceRecordHelper recorder;

    RecordMessageHandler(VoiceRecordHelper recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40000:
                recorder.updateStatusImage(2);

                break;
            case 40001:// 计时超过规定时长

                recorder.cancelIfRecording();

                // volume counts seconds, because RecordTimerTask adds 0.2 every 200 ms, so a value
                // under 1 means less than about a second.
                if (recorder.volume < 1f) {
                    DialogUtils.showToast(recorder.context, recorder.context.getString(R.string.error_time_short));
                } else {
                    // Delivery needs a non-empty outputPath and a listener; if either is missing,
                    // nothing is reported.
                    if (!StringUtils.isEmpty(recorder.outputPath)) {
                        if (recorder.listener != null) {
                            recorder.listener.update(recorder.outputPath);
                        }
                    }
                }
            default:
                break;
        }
    }
}
