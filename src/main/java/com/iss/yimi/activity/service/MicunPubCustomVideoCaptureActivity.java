/*
 * Records a short video from the back camera with a live preview. Creating the preview surface
 * opens the camera and starts preview, and destroying the surface releases it. The record control
 * toggles between startRecord and stopRecording. startRecord picks an output file, reopens and
 * unlocks the camera, configures a MediaRecorder over it and starts the chronometer; stopRecording
 * tears the recorder down. Pressing back once a file has been chosen stops any recording and
 * returns the file's absolute path under EXTRA_VIDEO_PATH with RESULT_OK.
 */
package com.iss.yimi.activity.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.pelvano.android.core.ui.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MicunPubCustomVideoCaptureActivity extends BaseActivity implements View.OnClickListener
{
	public String TAG = "MicunPubCustomVideoCaptureActivity";

	public static final String EXTRA_VIDEO_PATH = "video_path";

	/**
	 * Set by prepareOutputFile and reset to null when recording fails to start; onKeyDown returns
	 * a path only while it is non-null.
	 */
	private File outputFile;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	private ImageView recordControl;
	private Chronometer recordTimer;

	/**
	 * 录制所用
	 */
	private MediaRecorder mediaRecorder;
	private Camera camera;
	/**
	 * True from a successful start until stopRecording; onClick uses it to choose start or stop,
	 * and stopRecording does nothing while it is false.
	 */
	private boolean isRecording;
	private boolean isReady;
	private long elapsedTime = 0;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v7_custom_video_capture_activity);
		initViews();
	}

	private void initViews()
	{
		surfaceView = (SurfaceView) findViewById(R.id.record_surfaceView);
		recordControl = (ImageView) findViewById(R.id.record_control);
		recordTimer = (Chronometer) findViewById(R.id.record_time);
		recordControl.setOnClickListener(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 320 by 280 whatever the view's size, and keeps the screen on
		// while the surface is shown.
		surfaceHolder.setFixedSize(320, 280);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(surfaceCallback);
	}

	/**
	 * 打开相机
	 */
	private void openCamera()
	{
		// Any camera this activity already holds is released first, since the same camera cannot
		// be opened again while it is still held.
		if (camera != null)
		{
			releaseCamera();
		}
		camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
		if (camera == null)
		{
			Toast.makeText(this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
			return;
		}

		// If setting the preview display throws, the exception is only printed: the camera stays
		// open but no preview is started.
		try
		{
			camera.setPreviewDisplay(surfaceHolder);
			configureCamera();
			camera.startPreview();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			openCamera();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			if (null == surfaceHolder.getSurface())
			{
				return;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			releaseCamera();
		}
	};

	private void configureCamera()
	{
		if (camera != null)
		{
			Parameters cameraParameters = camera.getParameters();
			// 设置横竖屏
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
			{
				cameraParameters.set("orientation", "portrait");
				camera.setDisplayOrientation(90);
			}
			else
			{
				cameraParameters.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
			}
			cameraParameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			cameraParameters.setRecordingHint(true);
			// Stabilization is switched on only when the camera reports support for it.
			if (cameraParameters.isVideoStabilizationSupported())
			{
				cameraParameters.setVideoStabilization(true);
			}
			camera.setParameters(cameraParameters);
		}
	}

	/**
	 * 释放相机
	 */
	private void releaseCamera()
	{
		if (camera != null)
		{
			// Preview is stopped before release, and the field is nulled so later openCamera and
			// releaseCamera calls see no camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.record_control:
				if (!isRecording)
				{
					startRecord();
				}
				else
				{
					stopRecording();
				}
				break;

			default:
				break;
		}
	}

	public void startRecord()
	{
		if (prepareOutputFile())
		{
			// The camera is reopened for each recording, then unlocked so MediaRecorder can take
			// it over through setCamera in setupRecorder.
			openCamera();
			camera.unlock();
			setupRecorder();
			try
			{
				mediaRecorder.prepare();
				mediaRecorder.start();
			}
			catch (IOException e)
			{
				// On failure the recorder is released and outputFile cleared, so isRecording stays
				// false and the back key returns no path.
				e.printStackTrace();
				mediaRecorder.release();
				mediaRecorder = null;
				outputFile = null;
				return;
			}
			isRecording = true;
			if (elapsedTime != 0)
			{
				recordTimer.setBase(SystemClock.elapsedRealtime() - (elapsedTime - recordTimer.getBase()));
			}
			else
			{
				// Base set to the current elapsed time, so the chronometer counts from zero for
				// this recording.
				recordTimer.setBase(SystemClock.elapsedRealtime());
			}
			recordTimer.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 未录制时没有视频文件可返回
		if (keyCode == KeyEvent.KEYCODE_BACK && outputFile != null)
		{
			// stopRecording is a no-op when nothing is recording; the path is returned either way,
			// and super.onKeyDown then performs the usual back handling.
			stopRecording();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_VIDEO_PATH, outputFile.getAbsolutePath());
			setResult(RESULT_OK, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void stopRecording()
	{
		if (isRecording && mediaRecorder != null)
		{
			// The error listener and preview display are detached first; stop must precede reset
			// and release, and the isRecording guard ensures stop is only called on a started
			// recorder.
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setPreviewDisplay(null);
			mediaRecorder.stop();
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			recordTimer.stop();
			recordControl.setEnabled(true);
			isRecording = false;
		}
	}

	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener()
	{
		@Override
		public void onError(MediaRecorder mr, int what, int extra)
		{
			// Resets the recorder that reported the error and swallows any exception the reset
			// throws.
			if (mr != null)
			{
				try
				{
					mr.reset();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	private boolean prepareOutputFile()
	{
		boolean prepared = false;
		// Only mounted external storage yields a file; otherwise a toast is shown and false is
		// returned, so startRecord does nothing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YIMI_Record");
			if (!videoDirectory.exists())
			{
				videoDirectory.mkdirs();
			}
			// The name follows the second of the call, e.g. a start at 14:05:09 ends in
			// _140509.mp4, so two starts within one second get the same name.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String date = dateFormat.format(new Date());
			String fileName = "VID_" + date + ".mp4";
			outputFile = new File(videoDirectory, fileName);
			prepared = true;
		}
		else
		{
			Toast.makeText(this, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
		}
		return prepared;
	}

	private void setupRecorder()
	{
		mediaRecorder = new MediaRecorder();
		// Calls follow MediaRecorder's required order: camera and sources, then output format,
		// then encoders and their settings, then the output file, with prepare and start left to
		// startRecord.
		mediaRecorder.reset();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setOnErrorListener(errorListener);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频信号源麦克风
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 设置视频信号源摄像头
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// Caps each recording at 10 000 ms; the info listener below ends it through stopRecording.
		mediaRecorder.setMaxDuration(10 * 1000);
		CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
		mediaRecorder.setAudioEncodingBitRate(44100);
		// Only the choice of video bit rate comes from the 480p profile's rate: above 2 097 152
		// the cap 2 097 152 is used, otherwise 1 048 576, e.g. 2 500 000 gives 2 097 152 and 1 500
		// 000 gives 1 048 576.
		if (profile.videoBitRate > 2 * 1024 * 1024)
		{
			mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
		}
		else
		{
			mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
		}
		mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
		// Marks the file as rotated 90 degrees to match the portrait preview, and 0 in landscape.
		mediaRecorder.setOrientationHint(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);

		// Frame size is fixed at 1280 by 720; the 480p profile supplies only the bit-rate choice
		// and the frame rate.
		mediaRecorder.setVideoSize(1280, 720);
		mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
		mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener()
		{
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra)
			{
				// Info code 800 stops the recording through the same stopRecording path as the
				// record control.
				if (what == 800)
				{
					System.out.println("已经达到最长录制时间");
					stopRecording();
				}
			}
		});
	}

}
