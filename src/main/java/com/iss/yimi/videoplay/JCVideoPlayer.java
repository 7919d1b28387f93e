package com.iss.yimi.videoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iss.yimi.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Video player view: a picture, a play/pause button, a seek bar with times and a full-screen
 * button. One video plays at a time (the MediaPlayer is shared); full screen shows a second player
 * over the whole window, and the back key leaves it through {@link #backPress()}.
 */
public class JCVideoPlayer extends FrameLayout implements PlayerConstants, View.OnClickListener,
        TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final long PROGRESS_INTERVAL = 300;

    /** Set once the user agreed to play over a mobile network; asked again only after a restart. */
    public static boolean tipDialogConfirmed = false;

    private static final AudioManager.OnAudioFocusChangeListener AUDIO_FOCUS_LISTENER = new AudioFocusListener();

    public int currentState = STATE_NORMAL;
    protected String url;
    protected TextureView surfaceView;
    private Surface surface;
    public View topContainer;
    public View bottomContainer;
    public TextView startButton;
    public ProgressBar bottomProgressBar;
    protected TextView titleView;
    protected TextView currentTimeView;
    protected TextView totalTimeView;
    protected SeekBar progressBar;
    private Timer progressTimer;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jc_video_player, this);
        setBackgroundColor(Color.BLACK);
        surfaceView = (TextureView) findViewById(R.id.jc_surface);
        topContainer = findViewById(R.id.jc_top_container);
        bottomContainer = findViewById(R.id.jc_bottom_container);
        startButton = (TextView) findViewById(R.id.jc_start);
        bottomProgressBar = (ProgressBar) findViewById(R.id.jc_bottom_progressbar);
        titleView = (TextView) findViewById(R.id.jc_title);
        currentTimeView = (TextView) findViewById(R.id.jc_current);
        totalTimeView = (TextView) findViewById(R.id.jc_total);
        progressBar = (SeekBar) findViewById(R.id.jc_progress);
        surfaceView.setSurfaceTextureListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        startButton.setOnClickListener(this);
        findViewById(R.id.jc_fullscreen).setOnClickListener(this);
    }

    /** Gives the player its video and title; it plays when the play button is pressed. */
    public void setUp(String url, String title) {
        this.url = url;
        titleView.setText(title);
        setState(STATE_NORMAL);
    }

    protected void setState(int state) {
        currentState = state;
        if (state == STATE_PLAYING) {
            startButton.setText(R.string.jc_pause);
        } else if (state == STATE_COMPLETE) {
            startButton.setText(R.string.jc_replay);
        } else {
            startButton.setText(R.string.jc_play);
        }
        if (state == STATE_ERROR) {
            titleView.setText(R.string.jc_play_error);
        }
    }

    private static void setStateOfAll(int state) {
        if (PlayerHolder.getNormalPlayer() != null) {
            PlayerHolder.getNormalPlayer().setState(state);
        }
        if (PlayerHolder.getFullscreenPlayer() != null) {
            PlayerHolder.getFullscreenPlayer().setState(state);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc_start) {
            MediaPlayer mp = MediaPlayerHolder.getInstance().mediaPlayer;
            if (currentState == STATE_PLAYING && mp != null) {
                mp.pause();
                setStateOfAll(STATE_PAUSE);
            } else if (currentState == STATE_PAUSE && mp != null) {
                mp.start();
                setStateOfAll(STATE_PLAYING);
            } else if (currentState != STATE_PREPARING) {
                onStartClicked();
            }
        } else if (id == R.id.jc_fullscreen) {
            if (PlayerHolder.getFullscreenPlayer() == this) {
                backPress();
            } else if (currentState != STATE_NORMAL) {
                startFullscreen();
            }
        }
    }

    /** The play button was pressed on a player that is not playing. */
    protected void onStartClicked() {
        startPlayback();
    }

    public void startPlayback() {
        JCVideoPlayer normal = PlayerHolder.getFullscreenPlayer() == this ? PlayerHolder.getNormalPlayer() : this;
        boolean fullscreen = PlayerHolder.getFullscreenPlayer() == this;
        if (!fullscreen) {
            PlayerHolder.releaseAll();
            PlayerHolder.setNormalPlayer(this);
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(AUDIO_FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        MediaPlayerHolder.getInstance().prepare(getContext(), url, normal != null ? normal : this);
        setStateOfAll(STATE_PREPARING);
    }

    private void startFullscreen() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        JCVideoPlayer full = newFullscreenPlayer();
        full.url = url;
        full.titleView.setText(titleView.getText());
        full.setState(currentState);
        PlayerHolder.setFullscreenPlayer(full);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The player shown over the window in full screen. */
    protected JCVideoPlayer newFullscreenPlayer() {
        return new JCVideoPlayer(getContext());
    }

    /** Leaves full screen, if shown; true when the back key was used for that. */
    public static boolean backPress() {
        JCVideoPlayer full = PlayerHolder.getFullscreenPlayer();
        if (full == null) {
            return false;
        }
        PlayerHolder.setFullscreenPlayer(null);
        if (full.getParent() != null) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        JCVideoPlayer normal = PlayerHolder.getNormalPlayer();
        if (normal != null) {
            normal.setState(full.currentState);
            normal.attachSurface();
        }
        return true;
    }

    public static void releaseAllVideos() {
        PlayerHolder.releaseAll();
    }

    /** Stops the video and returns to the start state; a full-screen player also leaves the window. */
    public void release() {
        cancelProgressTimer();
        MediaPlayerHolder.getInstance().releaseMediaPlayer();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(AUDIO_FOCUS_LISTENER);
        setState(STATE_NORMAL);
        progressBar.setProgress(0);
        bottomProgressBar.setProgress(0);
        if (PlayerHolder.getFullscreenPlayer() == this && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void attachSurface() {
        MediaPlayer mp = MediaPlayerHolder.getInstance().mediaPlayer;
        if (surface != null && mp != null) {
            mp.setSurface(surface);
        }
    }

    private void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerHolder(this), 0, PROGRESS_INTERVAL);
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /** Shows the playing position, on the main thread. */
    void onTimerTick() {
        MediaPlayer mp = MediaPlayerHolder.getInstance().mediaPlayer;
        if (mp == null || (currentState != STATE_PLAYING && currentState != STATE_PAUSE)) {
            return;
        }
        int position = mp.getCurrentPosition();
        int duration = mp.getDuration();
        int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
        for (JCVideoPlayer player : new JCVideoPlayer[] {this, PlayerHolder.getFullscreenPlayer()}) {
            if (player != null) {
                player.progressBar.setProgress(percent);
                player.bottomProgressBar.setProgress(percent);
                player.currentTimeView.setText(formatTime(position));
                player.totalTimeView.setText(formatTime(duration));
            }
        }
    }

    static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        JCVideoPlayer current = PlayerHolder.getCurrentPlayer();
        if (current != null) {
            current.attachSurface();
        }
        mp.start();
        setStateOfAll(STATE_PLAYING);
        startProgressTimer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        cancelProgressTimer();
        setStateOfAll(STATE_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        cancelProgressTimer();
        setStateOfAll(STATE_ERROR);
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (PlayerHolder.getCurrentPlayer() == this) {
            attachSurface();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayer mp = MediaPlayerHolder.getInstance().mediaPlayer;
        if (mp != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSE)) {
            mp.seekTo((int) ((long) seekBar.getProgress() * mp.getDuration() / 100));
        }
    }

    /** Timer task that hands each progress tick to its player on the main thread. */
    static class TimerHolder extends TimerTask {
        final JCVideoPlayer videoPlayer;

        TimerHolder(JCVideoPlayer videoPlayer) {
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void run() {
            videoPlayer.post(new OwnerCallRunnable(this));
        }
    }
}
