// Stand-in for the short-video SDK's MultiVideoComposer: joins clips one after another; no codec runs here, so its encoders only count what they are handed.
package com.qiniu.pili.droid.shortvideo.composer;

import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.VideoSaveListener;
import com.qiniu.pili.droid.shortvideo.util.MediaSource;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

class MultiVideoComposer {
    final Object mFrameLock = new Object();
    boolean mFrameRendered;
    /** One frame of 1024 stereo 16-bit samples at 44.1 kHz. */
    int mAudioFrameSize = 4096;
    long mAudioFrameDurationUs = 23220;
    long mTimestampOffsetUs;
    final Queue<MediaSource> mPendingVideos = new LinkedList<>();
    final VideoProcessor mVideoProcessor = new VideoProcessor();
    final VideoEncoder mVideoEncoder = new VideoEncoder();
    final AudioEncoder mAudioEncoder = new AudioEncoder();

    /** Fills the clip's length with audio frames, then goes on to the next pending clip. */
    void composeVideo(MediaSource source) {
        new FrameSaveTask(this, source).run();
    }

    static class VideoProcessor {
        VideoSaveListener listener;
        Surface outputSurface;
        boolean started;

        void setVideoSaveListener(VideoSaveListener listener) {
            this.listener = listener;
        }

        void setOutputSurface(Surface surface) {
            outputSurface = surface;
        }

        void start() {
            started = true;
        }
    }

    static class VideoEncoder {
        int frames;
        long lastTimestampNs;

        void frameAvailable(long timestampNs) {
            frames++;
            lastTimestampNs = timestampNs;
        }
    }

    static class AudioEncoder {
        int frames;
        long lastTimestampUs;
        boolean ended;

        void encodeFrame(ByteBuffer buffer, int size, long timestampUs) {
            frames++;
            lastTimestampUs = timestampUs;
        }

        void signalEndOfStream() {
            ended = true;
        }
    }
}
