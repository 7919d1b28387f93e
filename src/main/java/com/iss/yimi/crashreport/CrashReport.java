/*
 * Installs a process-wide uncaught-exception handler. When a thread dies, it gathers the app
 * version, user account, network type, device build fields and the full cause chain into a Bundle.
 * It sends that Bundle through the inherited request call to the error endpoint, waits five
 * seconds, then kills the process. The handler installed before init is kept at construction and
 * is only called when the exception is null.
 */
package com.iss.yimi.crashreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.config.ApiConfig;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.operate.BaseOperate;
import com.iss.yimi.util.FormatDataUtils;
import com.iss.yimi.util.UserManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

@SuppressLint("DefaultLocale")
public class CrashReport extends BaseOperate implements Thread.UncaughtExceptionHandler {

	private Context ctx;
	// 系统默认UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	// 是否上传日志
	private boolean uploadLog = true;

	private CrashReport(Context ctx, boolean uploadLog) {
		super();
		this.ctx = ctx;
		this.uploadLog = uploadLog;
		// Read here, before init installs this instance, so it holds the handler that was in place
		// earlier.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 将崩溃处理器设置为默认的未捕获异常处理器
	 */
	public static void init(Context ctx) {
		Thread.setDefaultUncaughtExceptionHandler(getCrashReportHandler(ctx.getApplicationContext(), true));
	}

	public static CrashReport getCrashReportHandler(Context ctx, boolean uploadLog) {
		return new CrashReport(ctx, uploadLog);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null exception; for any other input it kills
		// the process before returning.
		if (!handleException(ex)) {
			if (defaultHandler != null) {
				// 如果用户没有处理则让系统默认的异常处理器来处理
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}

	// 自定义错误处理。收集错误信息。发送错误报告。等操作
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Starts a separate thread with its own prepared Looper that keeps looping until the
		// process is killed below; exceptions there are only printed.
		new Thread() {
			public void run() {
				try {
					Looper.prepare();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

		// 上传日志
		if (uploadLog) {
			// getCrashReport returns null if building the report throws, and the request is then
			// made with that null Bundle.
			Bundle b = getCrashReport(ex);
			super.request(ctx, ApiConfig.loginOtherError(), b, null);
		}
		try {
			// Gives the upload request five seconds before the kill; an interrupt is only logged
			// and the kill still follows.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			Log.e("[CrashReport]", "Error : " + e.getMessage());
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		return true;
	}

	@SuppressWarnings("deprecation")
	private Bundle getCrashReport(Throwable e) {
		UserProfile user = UserManager.getInitialize().getUser(ctx);

		Bundle b = null;
		PrintWriter printWriter = null;
		Writer info = null;
		try {
			b = new Bundle();
			try {
				PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					// A null versionName is stored as the text "null", and versionCode 42 becomes
					// "42".
					String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
					String versionCode = packageInfo.versionCode + "";
					b.putString("versionName", versionName);
					b.putString("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e1) {
			}
			// A null user, meaning no one is logged in, is reported with the placeholder text
			// instead of an account.
			b.putString("UserAccount", (user == null ? "未登录" : user.getAccount()));
			b.putInt("network_type", DeviceInfoUtil.getNetworkType(ctx));
			b.putString("time", FormatDataUtils.timeLongToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
			b.putString("android", Build.VERSION.RELEASE);
			b.putString("MODEL", Build.MODEL);
			b.putString("BOARD", Build.BOARD);
			b.putString("SDK", Build.VERSION.SDK);
			b.putString("RELEASE", Build.VERSION.RELEASE);

			info = new StringWriter();
			printWriter = new PrintWriter(info);
			e.printStackTrace(printWriter);
			Throwable cause = e.getCause();
			// Each cause is appended again after the top trace, whose printout already lists its
			// causes; for A caused by B caused by C, three traces are written.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = info.toString();
			// The trace is stored as is; the request URL-encodes it.
			b.putString("exception", result);
			Log.e("[CrashReport]", "Error : " + b.getString("exception"));
		} catch (Exception e2) {
			e2.printStackTrace(System.err);
			return null;
		} finally {
			try {
				if (printWriter != null) {
					printWriter.close();
				}
				if (info != null) {
					info.close();
				}
			} catch (Exception e2) {
			}
		}

		return b;
	}
}
