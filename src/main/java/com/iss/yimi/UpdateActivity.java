/*
 * Shows an app update prompt and, once the user confirms, downloads and installs the package. The
 * prompt text and download URL come from intent extras; if either is empty the activity closes at
 * once. The OK button swaps the prompt for a progress bar, starts the download on a new thread and
 * schedules a 100 ms repeating timer task. Download results reach the activity through
 * downloadHandler. installApk hands the file to the package installer and then kills the app's
 * process.
 */
package com.iss.yimi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.util.FileDownloader;
import com.iss.yimi.view.roundcornerprogressbar.RoundCornerProgressBar;

import java.io.File;
import java.util.Timer;

/**
 * 应用更新提示与下载安装
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
	public final static String PROMPT_KEY = "prompt";
	public final static String URL_KEY = "url";
	private String prompt = null;
	String url = null;
	/**
	 * Created in onCreate, so it is only non-null after a complete onCreate.
	 */
	FileDownloader downloader = null;
	/**
	 * Set to the app's internal files directory in onCreate.
	 */
	String downloadDir = null;
	int downloadDoneWhat = 1;
	int downloadFailedWhat = 0;
	RoundCornerProgressBar progressBar;
	TextView progressText;

	/**
	 * Built when the activity is constructed, so it uses the main thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler downloadHandler = new UpdateHandler(this);

	/**
	 * Returns the text after the last slash, for example "a/b/app.apk" gives "app.apk". With no
	 * slash, lastIndexOf returns -1, so substring(0) returns the whole URL. If the URL is null,
	 * the exception is printed and null is returned.
	 */
	public static String getSubpath(String url) {
		String subpath = url;
		try {
			int i = url.lastIndexOf("/");
			subpath = url.substring(i + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subpath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the OK button is handled. The prompt panel is hidden and the progress panel shown
		// before the download begins.
		case R.id.dialog_id_ok:
			((LinearLayout) findViewById(R.id.prompt_txt_dialog))
					.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.progressbar_dialog))
					.setVisibility(View.VISIBLE);
			// 开始下载更新包
			startDownload(url);
			Timer timer = new Timer();
			// The first run comes after 100 ms and then every 100 ms. The task receives the timer
			// it runs on.
			timer.schedule(new ProgressTimerTask(this,timer),100,100);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v4_update_dialog);

		if (getIntent().getExtras() != null) {
			prompt = getIntent().getExtras().getString(PROMPT_KEY);
			url = getIntent().getExtras().getString(URL_KEY);
		}

		// A missing prompt or URL closes the activity. The return stops the view setup below from
		// running.
		if (StringUtils.isEmpty(prompt) || StringUtils.isEmpty(url)) {
			finish();
			return;
		}

		progressBar = (RoundCornerProgressBar) findViewById(R.id.round_corner_progress_bar);
		progressText = (TextView) findViewById(R.id.update_progress_txt);

		progressBar.setProgressBackgroundColor(getResources().getColor(R.color.v3_white));
		progressBar.setProgressColor(getResources().getColor(R.color.app_orange));

		((LinearLayout) findViewById(R.id.prompt_txt_dialog))
				.setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.progressbar_dialog))
				.setVisibility(View.GONE);

		LogUtil.debug("UpdateActivity", "mPrompt:" + prompt);

		// 第一行作为标题，其余作为内容
		int index = prompt.indexOf("\n");
		// The first line becomes the title, and the content starts two characters after the
		// newline, so one character after the newline is skipped too. For example, "New\n\nFixes"
		// gives title "New" and content "Fixes". For "New\n", the index is 3 and the length 4;
		// min(5, 4) keeps substring in range and the content is empty.
		if (index != -1) {
			String title = prompt.substring(0, index);
			String content = prompt.substring(Math.min(index + 2, prompt.length()));

			((TextView) findViewById(R.id.dialog_prompt_title))
					.setText(title);
			((TextView) findViewById(R.id.dialog_content))
					.setText(content);
		} else {
			((TextView) findViewById(R.id.dialog_content))
					.setText(prompt);
		}

		((Button) findViewById(R.id.dialog_id_ok))
				.setText(getString(R.string.update));

		findViewById(R.id.dialog_id_ok).setOnClickListener(this);

		// The download directory is the app's private files directory.
		downloadDir = getFilesDir().getPath();

		downloader = new FileDownloader(UpdateActivity.this);
	}

	// 返回键回到桌面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the prompt. It starts the home screen instead, leaving this activity
		// in place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 开始下载
	private void startDownload(final String url) {
		// The download runs off the main thread, so network I/O does not block the UI.
		Thread t = new Thread(new DownloadRunnable(this, url));
		t.start();
	}

	/**
	 * 更新应用程序===安装
	*/
	final void installApk(String path) {
		// The new-task flag is needed because the intent is started from the application context,
		// not an activity. The read-URI grant lets the installer open a content URI from
		// FileProvider.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(getFileUri(this, new File(path)), "application/vnd.android.package-archive");
		// After the installer is launched, the current process is killed at once.
		getApplication().startActivity(intent);
		// 关闭当前应用
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Both arguments are required. On Android N (API 24) and later, a file URI passed to another
	 * app throws, so a FileProvider content URI with this app's authority is used. Older versions
	 * get a plain file URI.
	 */
	private static Uri getFileUri(Context ctx, File file) {
		if (ctx == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(ctx, "com.iss.yimi.FileProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}
}
