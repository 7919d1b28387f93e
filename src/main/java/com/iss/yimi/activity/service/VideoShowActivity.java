package com.iss.yimi.activity.service;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 视频播放界面: plays the "video.url" extra full screen; the "videoplay_back" broadcast closes it.
 */
public class VideoShowActivity extends Activity {

    private VideoPlayBackReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("video.url");
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        receiver = new VideoPlayBackReceiver(this);
        registerReceiver(receiver, new IntentFilter("videoplay_back"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
