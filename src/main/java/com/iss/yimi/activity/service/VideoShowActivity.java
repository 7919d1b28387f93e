/*
 * Playback starts only once the player has prepared and the activity is resumed. onPrepared hides
 * the loading view and starts only if resumed. onResume starts only if the loading view is already
 * gone, so that view's visibility also serves as the prepared flag. The surface callbacks attach
 * and detach the display as the SurfaceView comes and goes. onDestroy unregisters the receiver and
 * releases the player.
 */
package com.iss.yimi.activity.service;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.iss.yimi.R;

/**
 * 视频播放界面: plays the "video.url" extra (a post's or a job's video) full screen through the Aliyun
 * player; a video that can't be played is reported and the screen closes; the "videoplay_back" broadcast
 * closes it too.
 */
public class VideoShowActivity extends Activity {

    private VideoPlayBackReceiver receiver;
    AliPlayer player;
    private View loadingView;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_video_show);
        receiver = new VideoPlayBackReceiver(this);
        // The receiver is registered before the URL check, so the unregister in onDestroy still
        // matches when an empty URL closes the screen early.
        registerReceiver(receiver, new IntentFilter("videoplay_back"));
        loadingView = findViewById(R.id.video_show_loading);
        findViewById(R.id.video_show_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("video.url");
        // On this early return player stays null, which is why each later use of it is
        // null-checked.
        if (TextUtils.isEmpty(url)) {
            showFailure();
            return;
        }
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                loadingView.setVisibility(View.GONE);
                // If preparing ends while the activity is paused, starting waits for onResume.
                if (resumed) {
                    player.start();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Any player error, during prepare or during playback, shows the failure toast and
                // closes the screen.
                showFailure();
            }
        });
        SurfaceView surface = (SurfaceView) findViewById(R.id.video_show_surface);
        // Before surfaceCreated the player has no display. Once the surface is destroyed the
        // display is cleared, so the player never keeps a stale holder.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
    }

    private void showFailure() {
        Toast.makeText(this, R.string.video_show_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A visible loading view means onPrepared has not run yet, and start is then left to
        // onPrepared.
        if (player != null && loadingView.getVisibility() == View.GONE) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (player != null) {
            player.release();
            // Clearing the field after release makes the null checks in onPause and the surface
            // callbacks skip the released player.
            player = null;
        }
        super.onDestroy();
    }
}
