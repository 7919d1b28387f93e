/*
 * Installs itself as the default handler for uncaught exceptions in every thread, keeping whatever
 * handler was the default before. On a crash it starts a LooperThread and, if reporting is on,
 * builds a Bundle with app version, user account, network type, time, device build fields and the
 * full cause chain of stack traces. It passes that Bundle with questionLogUrl to the inherited
 * execute method. It then waits five seconds, kills its own process and exits. install passes in
 * the application context rather than the caller's own context.
 */
package com.iss.yimi.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.iss.yimi.util.DeviceInfoUtil;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.FormatUtils;
import com.iss.yimi.util.UserManager;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressLint("DefaultLocale")
public class CrashHandler extends BaseOperate implements
		Thread.UncaughtExceptionHandler {

	/**
	 * The handler that was the default when this one was built; it receives the crash only when
	 * handleException declines it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Used for package info, the user lookup and the network type while building the report.
	 */
	private Context context3;

	/**
	 * When false no report is sent, but the process is still killed after the wait.
	 */
	private boolean reportEnabled = true;


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable; for any other throwable the
		// process ends inside it, so the fallback is never reached.
		if (!handleException(ex)) {
			if (defaultHandler != null)
				defaultHandler.uncaughtException(thread, ex);
		}
	}

	private boolean handleException(Throwable e) {
		if (e == null)
			return false;
		// A thread running its own Looper is started before the report is handed to execute.
		LooperThread thread = new LooperThread(this);
		thread.start();
		if (reportEnabled) {
			Bundle params = buildReportBundle(e);
			super.execute(context3, ApiUrls.questionLogUrl(), params, null);
		}
		try {
			// give the report time to be sent before the process dies
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			Log.e("[CrashReport]", "Error : " + e1.getMessage());
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		return true;

	}

	/**
	 * Returns null if anything unexpected throws while building; a missing package only leaves out
	 * the two version keys.
	 */
	private Bundle buildReportBundle(Throwable e) {
		UserProfile userProfile = UserManager.getInstance().loadUser(context3);
		Bundle bundle = null;
		StringWriter stringWriter = null;
		PrintWriter printWriter = null;
		try {
			bundle = new Bundle();
			try {
				PackageManager pm = context3.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(
						context3.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					// A null versionName is stored as the text "null", so the key is present
					// whenever package info is found.
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					bundle.putString("versionName", versionName);
					bundle.putString("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException ex) {
			}
			// A user who is not logged in gets a fixed placeholder text instead of an account.
			bundle.putString("UserAccount", userProfile != null ? userProfile
					.getAccount() : "未登录");
			bundle.putInt(
					"network_type",
					DeviceInfoUtil
							.getNetworkType(context3));
			bundle.putString("time", FormatUtils.formatMillis(
					"yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
			bundle.putString("android", Build.VERSION.RELEASE);
			bundle.putString("MODEL", Build.MODEL);
			bundle.putString("BOARD", Build.BOARD);
			bundle.putString("SDK", Build.VERSION.SDK);
			bundle.putString("RELEASE", Build.VERSION.RELEASE);

			Throwable ex = e;
			stringWriter = new StringWriter();
			printWriter = new PrintWriter(stringWriter);
			ex.printStackTrace(printWriter);

			// Each nested cause is printed after the top trace. For example, a RuntimeException
			// wrapping an IOException yields two traces, and the inner frames appear both in the
			// outer trace's Caused by section and in their own.
			while (ex.getCause() != null) {
				ex = ex.getCause();
				ex.printStackTrace(printWriter);
			}
			printWriter.close();
			String result = stringWriter.toString();

			// The trace is stored as is; the request URL-encodes it.
			bundle.putString("exception", result);
			Log.e("[CrashReport]",
					"Error : "
							+ bundle.getString("exception"));
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
			return null;
		}
		// Closing again is harmless: PrintWriter ignores a repeated close and StringWriter.close
		// does nothing.
		try {
			printWriter.close();
			stringWriter.close();
		} catch (Exception ex2) {
		}
		return bundle;
	}

	public static CrashHandler create(Context context, boolean enableReport) {
		return new CrashHandler(context, enableReport);
	}

	/**
	 * The previous default handler is captured in the constructor before this call replaces it.
	 */
	public static void install(Context context) {
		CrashHandler handler = create(context.getApplicationContext(), true);

		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	private CrashHandler(Context context, boolean enableReport) {
		context3 = context;
		reportEnabled = enableReport;
		// Read before install replaces the default, so this holds the earlier handler and not this
		// one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}


}
