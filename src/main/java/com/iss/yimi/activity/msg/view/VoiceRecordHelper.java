/*
 * Records microphone audio to outputPath as AMR narrowband at 8000 Hz, while a full-screen dialog
 * shows a level image and a timer thread runs. The constructors call prepareRecorder, which
 * requires mounted external storage, deletes any file already at the output path and creates and
 * configures the MediaRecorder on first use. startRecording then prepares and starts it. reset
 * stops and releases the recorder, dismisses the dialog, interrupts the timer and marks the state
 * finished. Failures go through notifyError, which cancels an active recording and posts a failure
 * message to the handler.
 */
package com.iss.yimi.activity.msg.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iss.yimi.R;

import java.io.File;
import java.io.IOException;

public class VoiceRecordHelper {

	/**
	 * Holds one of the STATE_* values; startRecording refuses to start twice while it is
	 * STATE_RECORDING, and cancelIfRecording resets only in that state.
	 */
	int state = 0;// 0 ready,1 recording,2 finished

	public static final int STATE_READY = 0;

	public static final int STATE_RECORDING = 1;

	public static final int STATE_FINISHED = 2;

	float volume = 0;

	/**
	 * Read by updateVolumeImage to choose a level image; reset puts it back to 0.
	 */
	double amplitude = 0.0;

	private Dialog dialog = null;

	private ImageView levelImage = null;

	Context context = null;

	MediaRecorder recorder = null;

	String outputPath = null;

	/**
	 * Applied only when a new recorder is created in prepareRecorder; 8000 Hz is the rate AMR
	 * narrowband uses.
	 */
	static private int SAMPLING_RATE = 8000;

	RecordEndListener listener = null;

	private Thread timerThread = null;

	public void setIOnRecordEndListener(RecordEndListener eventListener) {
		this.listener = eventListener;
	}

	/**
	 * notifyError posts MSG_RECORD_FAILED here, so failure handling runs on the handler's thread
	 * rather than inside the failing call.
	 */
	Handler handler = new RecordMessageHandler(this);

	private static final int MSG_TICK = 40000;

	private static final int MSG_RECORD_FAILED = 40001;

	private static final int MAX_DURATION_SECONDS = 60;

	public static final int LEVEL_QUIET = 0;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_MID = 2;
	public static final int LEVEL_HIGH = 3;

	private static final int DEFAULT_LEVEL = LEVEL_LOW;

	/**
	 * Throws IOException with the storage state in the message when external storage is not
	 * mounted, before the recorder is touched.
	 */
	private void prepareRecorder() throws IOException {
		String extStoreState = Environment.getExternalStorageState();
		if (!extStoreState.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted,It is  "
					+ extStoreState + ".");
		}

		// Removes a file left at the output path so only the new recording ends up there.
		if (outputPath != null) {
			File file = new File(outputPath);
			if (file.exists()) {
				file.delete();
			}
		}
		// Source, format, encoder and rate are set only when the recorder is created;
		// MediaRecorder needs the source before the format and the encoder after it.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioSamplingRate(SAMPLING_RATE);
		}
		recorder.setOutputFile(outputPath);
	}

	/**
	 * Logs and rethrows the IOException, so construction fails when storage is not mounted;
	 * outputPath stays null unless setOutputPath is called.
	 */
	public VoiceRecordHelper(Context context) throws IOException {

		this.context = context;

		try {
			this.prepareRecorder();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

	}

	public VoiceRecordHelper(Context context, String outputPath)
			throws IOException {

		this.context = context;

		this.outputPath = outputPath;

		try {
			this.prepareRecorder();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Does nothing once the recorder has been released (null) or while already recording. The
	 * dialog and timer start before prepare and start. On IOException the recorder is released and
	 * nulled before notifyError; notifyError then sees STATE_RECORDING and calls reset, which
	 * skips stop because recorder is already null.
	 */
	public void startRecording() {
		if (recorder == null) {
			return;
		}
		if (state == VoiceRecordHelper.STATE_RECORDING) {
			return;
		}

		state = VoiceRecordHelper.STATE_RECORDING;
		this.showDialog();
		this.startTimerThread();
		try {
			recorder.prepare();

			recorder.start();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			this.notifyError();
			e.printStackTrace();
		}
	}

	private void startTimerThread() {
		timerThread = new Thread(new RecordTimerTask(this));
		timerThread.start();
	}

	/**
	 * Safe to call in any state for the dialog and timer parts; after it, recorder is null, so
	 * startRecording returns at once until prepareRecorder runs again.
	 */
	public void reset() {
		state = VoiceRecordHelper.STATE_FINISHED;
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (timerThread != null) {
			timerThread.interrupt();
		}
		amplitude = 0;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	/**
	 * Resets first, so the dialog is gone and the recorder released before the failure message is
	 * handled.
	 */
	public void notifyError() {
		this.cancelIfRecording();
		handler.sendEmptyMessage(VoiceRecordHelper.MSG_RECORD_FAILED);
	}

	public void cancelIfRecording() {
		if (state == STATE_RECORDING) {
			this.reset();
		}
	}

	/**
	 * STATE_READY shows the cancel image and STATE_FINISHED refreshes the volume image; any other
	 * value leaves the image as it is.
	 */
	public void updateStatusImage(int status) {
		switch (status) {
		case STATE_READY:
			levelImage
					.setImageResource(R.drawable.record_animate_cancel);
			break;
		case STATE_FINISHED:
			this.updateVolumeImage();
		default:
			break;
		}
	}

	/**
	 * Maps amplitude to one of seven images by ascending thresholds, e.g. 450 is at least 300 but
	 * under 600, so record_animate_02 is shown; 20000 or more leaves the current image unchanged.
	 */
	void updateVolumeImage() {

		if (amplitude < 300.0) {
			levelImage
					.setImageResource(R.drawable.record_animate_01);

		} else if (amplitude < 600.0) {
			levelImage
					.setImageResource(R.drawable.record_animate_02);

		} else if (amplitude < 1000.0D) {
			levelImage
					.setImageResource(R.drawable.record_animate_03);

		} else if (amplitude < 3200.0D) {
			levelImage
					.setImageResource(R.drawable.record_animate_04);

		} else if (amplitude < 7000.0D) {
			levelImage
					.setImageResource(R.drawable.record_animate_05);

		} else if (amplitude < 14000.0D) {
			levelImage
					.setImageResource(R.drawable.record_animate_06);

		} else if (amplitude < 20000.0D) {
			levelImage
					.setImageResource(R.drawable.record_animate_07);

		}
	}

	/**
	 * Builds the dialog only once and reuses it; reset nulls it, so the next recording builds a
	 * fresh one and finds levelImage again.
	 */
	private void showDialog() {
		if (dialog == null) {
			dialog = new Dialog(context, R.style.record_dialog_style);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.my_dialog);
			levelImage = (ImageView) dialog
					.findViewById(R.id.dialog_img);
		}
		dialog.show();
	}

	/**
	 * Receives the path of the recorded file.
	 */
	public interface RecordEndListener {
		void update(String path);
	}

}
