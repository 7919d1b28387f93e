/*
 * Writes audio frames from one zero-filled direct buffer to the composer's audio encoder for a
 * clip's full duration. It then advances the shared timestamp offset and either composes the next
 * queued video or ends the audio stream.
 */
package com.qiniu.pili.droid.shortvideo.composer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.qiniu.pili.droid.shortvideo.util.MediaSource;

class FrameSaveTask implements Runnable {
    final MultiVideoComposer mComposer;
    final MediaSource mSource;

    FrameSaveTask(MultiVideoComposer composer, MediaSource source) {
        mComposer = composer;
        mSource = source;
    }

    @Override
    public void run() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(mComposer.mAudioFrameSize);
        long pts = 0;
        long durationUs = mSource.getDurationMs() * 1000L;
        // 按片段时长写入空数据帧
        while (pts < durationUs) {
            mComposer.mAudioEncoder.encodeFrame(buffer, buffer.remaining(), mComposer.mTimestampOffsetUs + pts);
            ((Buffer) buffer).clear();
            // Example: 1000 ms gives 1,000,000 µs; with 20,000 µs frames, 50 frames are written.
            // If the duration is not a multiple of the frame duration, pts overshoots, and the
            // overshoot also goes into the offset.
            pts += mComposer.mAudioFrameDurationUs;
        }
        mComposer.mTimestampOffsetUs += pts;

        if (!mComposer.mPendingVideos.isEmpty()) {
            mComposer.composeVideo(mComposer.mPendingVideos.poll());
        } else {
            // 只有所有合成视频都合成完毕后，才可以通知做结束处理
            mComposer.mAudioEncoder.signalEndOfStream();
        }
    }
}
