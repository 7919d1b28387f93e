package com.iss.yimi.videoplay;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;

import com.iss.yimi.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The player with its usual behaviour: controls hide a while after playing starts (a thin progress
 * bar stays), a tap on the picture brings them back, and off WiFi it asks once before playing.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private static final long DISMISS_DELAY = 2500;

    private Timer dismissTimer;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        surfaceView.setOnClickListener(this);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView.setOnClickListener(this);
    }

    @Override
    protected JCVideoPlayer newFullscreenPlayer() {
        return new JCVideoPlayerStandard(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v == surfaceView) {
            showControls();
            if (currentState == STATE_PLAYING) {
                startDismissTimer();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void onStartClicked() {
        if (!tipDialogConfirmed && !isWifi()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.jc_tip_not_wifi)
                    .setPositiveButton(R.string.jc_tip_continue, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.jc_tip_stop, new DismissClickListener(this))
                    .show();
            return;
        }
        startPlayback();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (bottomProgressBar == null) {
            return;
        }
        if (state == STATE_PLAYING) {
            startDismissTimer();
        } else {
            cancelDismissTimer();
            showControls();
        }
    }

    private void showControls() {
        topContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.GONE);
    }

    private void startDismissTimer() {
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissTimer.schedule(new StandardUiHolder(this), DISMISS_DELAY);
    }

    private void cancelDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    @Override
    public void release() {
        cancelDismissTimer();
        super.release();
    }

    /** Timer task that hides the controls on the main thread. */
    static class StandardUiHolder extends TimerTask {
        final JCVideoPlayerStandard videoPlayer;

        StandardUiHolder(JCVideoPlayerStandard videoPlayer) {
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void run() {
            videoPlayer.post(new VisibilityRunnable(this));
        }
    }
}
