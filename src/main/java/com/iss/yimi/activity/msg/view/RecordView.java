/*
 * Records microphone audio to a file as AMR narrowband at 8000 Hz. While it records, it shows a
 * full-screen dialog whose image follows the loudness, then hands the file path to a listener when
 * recording ends. The constructor runs init to configure the MediaRecorder, and start then
 * prepares and starts it. After distory releases the recorder, start returns at once, so each
 * recording needs a new instance. A background thread counts elapsed time and samples amplitude
 * every 200 ms, posting messages to mHandler, which updates the image or finishes the recording.
 * Both that thread and distory touch the recorder under the instance lock.
 */
package com.iss.yimi.activity.msg.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iss.yimi.R;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录制音频
 * 
 */
public class RecordView {
	/** 记录最短时间 */
	private static final int MIN_RECORD_TIME = 1;

	/** 记录最长时间 */
	private static final int MAX_RECORD_TIME = 60;

	/** 未录制初始状态 */
	public static final int STATUS_RECORD_INIT = 0;
	/** 录制中状态 */
	public static final int STATUS_RECORD_ING = 1;
	/** 录制结束状态 */
	public static final int STATUS_RECORD_END = 2;

	/** 当前录制的状态 */
	private int mCurrentStatusRecord = STATUS_RECORD_INIT;

	/** 已录制的时间（秒） */
	private float mRecordTime = 0;
	/** 当前音量 */
	private double mVoideValue = 0.0;
	/** 录制时的弹出声音图形框 */
	private Dialog mDialog = null;
	private ImageView mPromptImg = null;
	private Context mContext = null;

	/** 音频录制 */
	private MediaRecorder mMediaRecorder = null;

	/** 录制音频文件路径 */
	private String mVideoPath = null;

	/**
	 * Notified only from the WHAT_END_RECORD branch of mHandler, and only when at least
	 * MIN_RECORD_TIME seconds were counted and the path is not blank.
	 */
	private IOnRecordEndListener mListener = null;

	/** 录制时间的线程 */
	private Thread mTimeThread = null;

	/** 录音取样频率，8000Hz. */
	private static int SAMPLE_RATE_IN_HZ = 8000;
	/**
	 * Message codes for mHandler: one refreshes the volume image, the other ends the recording.
	 */
	private static final int WHAT_SHOW_DIALOG = 40000;
	private static final int WHAT_END_RECORD = 40001;

	/**
	 * Values for showPromptDialog; only TYPE_CANCEL and TYPE_VIDEO change the image, and
	 * TYPE_TIME_SHORT and TYPE_SEND leave it as is.
	 */
	public static final int TYPE_CANCEL = 0;
	public static final int TYPE_TIME_SHORT = 1;
	public static final int TYPE_VIDEO = 2;
	/** 录制完成 */
	public static final int TYPE_SEND = 3;

	/**
	 * 构造。
	 */
	public RecordView(Context context) throws IOException {
		mContext = context;
		try {
			init();
		} catch (IOException e) {
			e.printStackTrace();
			// The trace is printed and the same exception is rethrown, so the caller must still
			// handle it.
			throw e;
		}
	}

	/**
	 * The path is stored before init so that init deletes any old file there and sets it as the
	 * recorder's output file.
	 */
	public RecordView(Context context, String defualtPath) throws IOException {
		mContext = context;
		mVideoPath = defualtPath;
		try {
			init();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void setIOnRecordEndListener(IOnRecordEndListener linstener) {
		this.mListener = linstener;
	}

	/**
	 * 初始化。
	 */
	private void init() throws IOException {

		// 首先判断是否存在Sd卡
		String storageState = Environment.getExternalStorageState();
		// When storage is not mounted, the constructor passes the IOException on to its caller.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			// Removes a previous recording at the same path before the recorder writes there.
			if (mVideoPath != null) {
				File file = new File(mVideoPath);
				// 如果有数据则清空数据
				if (file.exists()) {
					file.delete();
				}
			}

			// 新建一个MediaRecorder对象，用来录制
			if (mMediaRecorder == null) {
				// MediaRecorder needs the source, then the output format, then the encoder, in
				// this order; out of order it throws IllegalStateException.
				mMediaRecorder = new MediaRecorder();
				// 设置麦克风
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

				// 设置才输出音源格式
				mMediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				// 设置编码
				mMediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				mMediaRecorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
			}

			// The output file must be set before prepare is called in start; it is set only here,
			// so setmVideoPath later does not change where the recorder writes.
			mMediaRecorder.setOutputFile(this.mVideoPath);

		} else {
			throw new IOException("SD Card is not mounted,It is  "
					+ storageState + ".");

		}

	}

	public void start() {

		if (mMediaRecorder == null) {
			return;
		}
		if (mCurrentStatusRecord == STATUS_RECORD_ING) {
			return;
		}
		// Status is set before the time thread starts because its loop runs only while the status
		// is STATUS_RECORD_ING.
		this.mCurrentStatusRecord = STATUS_RECORD_ING;

		// 显示dialog
		showDialog();
		// 启动线程
		satrtTimeThread();
		// If prepare or start fails, stop releases the recorder and posts WHAT_END_RECORD, so the
		// handler's end path still runs.
		try {
			// 准备、开始
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (IOException e) {
			stop();
			e.printStackTrace();
		}
	}

	public void stop() {
		// cancel releases first; when the handler later runs WHAT_END_RECORD, its own cancel call
		// finds the status already ended and does nothing.
		cancel();
		// 录音完成
		mHandler.sendEmptyMessage(WHAT_END_RECORD);
	}

	public void cancel() {
		// Acts only while recording, so repeated calls from stop, the handler and the time limit
		// release the recorder once.
		if (mCurrentStatusRecord == STATUS_RECORD_ING) {
			distory();
		}
	}

	public void distory() {

		// Set before taking the lock so the time thread stops reading amplitude and leaves its
		// loop.
		mCurrentStatusRecord = STATUS_RECORD_END;
		synchronized (this) {
			if (null != mMediaRecorder) {
				try {
					// MediaRecorder.stop throws IllegalStateException when start never ran, for
					// example after a failed prepare; it is caught so release still happens.
					mMediaRecorder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}

		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}

		if (null != mTimeThread) {
			// Wakes the thread from sleep; its catch prints the trace and the loop then sees the
			// ended status and exits.
			mTimeThread.interrupt();
		}
		mVoideValue = 0.0;
	}

	/*
	 * 显示录制音频时Dialog
	 */
	private void showDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.record_dialog_style);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mDialog.setContentView(R.layout.my_dialog);
			mPromptImg = (ImageView) mDialog.findViewById(R.id.dialog_img);
		}

		mDialog.show();
	}

	/**
	 * 启动记录音频时间线程
	 */
	private void satrtTimeThread() {
		mTimeThread = new Thread(new Runnable() {
			public void run() {
				mRecordTime = 0;
				// 当录制中时
				while (mCurrentStatusRecord == STATUS_RECORD_ING) {
					try {
						// 每0.2秒执行一次，读取getMaxAmplitude
						Thread.sleep(200);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Time counts in 0.2 s ticks, so after about 300 ticks (roughly a minute) this
					// posts WHAT_END_RECORD every tick until the handler's cancel ends the loop.
					if (mRecordTime > MAX_RECORD_TIME) {
						mHandler.sendEmptyMessage(WHAT_END_RECORD);
					} else {

						mRecordTime += 0.2;
						if (mCurrentStatusRecord == STATUS_RECORD_ING) {
							// Shares the lock with distory so the recorder cannot be released
							// between the null check and getMaxAmplitude.
							synchronized (RecordView.this) {
								mVoideValue = mMediaRecorder == null ? 0.0
										: mMediaRecorder.getMaxAmplitude();
							}
							mHandler.sendEmptyMessage(WHAT_SHOW_DIALOG);
						}
					}

				}
			}
		});

		mTimeThread.start();

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so dialog
	 * updates and the listener run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SHOW_DIALOG:
				showPromptDialog(TYPE_VIDEO);
				break;
			case WHAT_END_RECORD:
				cancel();

				// Example: stopped after 4 ticks gives 0.8 s, below 1, so a toast is shown and no
				// path is reported.
				if (mRecordTime < MIN_RECORD_TIME) {
					DialogUtils
							.showToast(mContext, mContext.getString(R.string.error_time_short));
					// 在这里判断录制时间
				} else {
					// 回传音频路径
				        if (!StringUtils.isBlank(mVideoPath) && null != mListener) {
				        
					    mListener.update(mVideoPath);
				        }
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 更新dialog状态
	 * 
	 * @param type
	 */
	public void showPromptDialog(int type) {

		switch (type) {
		case TYPE_CANCEL:
			// Shows the cancel image; mPromptImg exists only after showDialog has run once.
			mPromptImg
					.setImageResource(R.drawable.record_animate_cancel);
			break;
		case TYPE_TIME_SHORT:
			break;
		case TYPE_VIDEO:
			showVideoValueDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新音量大小
	 */
	void showVideoValueDialog() {

		// 录音最大音量一般不超过20000
		if (mVoideValue < 300.0) {
			// Amplitude bands pick one of seven images; for example, 2500 falls in 1000 to 3200
			// and shows record_animate_04, while 20000 or more keeps the previous image.
			mPromptImg.setImageResource(R.drawable.record_animate_01);

		} else if (mVoideValue < 600.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_02);

		} else if (mVoideValue < 1000.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_03);

		} else if (mVoideValue < 3200.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_04);

		} else if (mVoideValue < 7000.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_05);

		} else if (mVoideValue < 14000.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_06);

		} else if (mVoideValue < 20000.0) {
			mPromptImg.setImageResource(R.drawable.record_animate_07);

		}

	}

	/**
	 * 获得录制的语音文件路径。
	 * 
	 * @return
	 */
	public String getmVideoPath() {
		return mVideoPath;
	}

	/**
	 * 设置录制语音文件路径
	 * 
	 * @param path
	 */
	public void setmVideoPath(String path) {
		// Changes only what getmVideoPath returns and what the listener receives; the recorder's
		// output file was fixed in init.
		this.mVideoPath = path;
	}

	/**
	 * 监听，从后台录取完毕之后。
	 */
	public interface IOnRecordEndListener {
		/**
		 * Receives the path of the finished recording.
		 */
		public void update(String path);
	}

}
