/*
 * Keeps one process-wide instance that holds a stack of activities and a stack of shown dialogs.
 * Callers can read the most recently pushed activity, remove a given one, or dismiss every
 * recorded dialog in one call. Both stacks are created lazily by the methods that add to them.
 * closeDialog empties the dialog stack and then discards it, so the next addDialog starts a fresh
 * stack.
 */
package com.pelvano.common.utils;

import android.app.Activity;
import android.app.Dialog;

import java.util.Stack;

public class ActivityUtils {
	private Stack<Activity> activityStack;
	private static ActivityUtils singleton = new ActivityUtils();
	private Stack<Dialog> dialogStack;

	// 单例模式
	private ActivityUtils() {

	}

	// 静态工厂方法
	public static ActivityUtils getInstance() {
		return singleton;
	}

	/**
	 * 单独退出指定的Activity
	 * */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	public Activity currentActivity() {
		Activity activity = null;
		if (!activityStack.empty())
			activity = activityStack.lastElement();
		return activity;
	}

	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	public void addDialog(Dialog dialog) {
		if (dialogStack == null) {
			dialogStack = new Stack<Dialog>();
		}
		// Dialogs that are not showing at the time of the call are not recorded, so closeDialog
		// will not dismiss them.
		if (dialog != null && dialog.isShowing()) {
			dialogStack.add(dialog);
		}
	}

	public void closeDialog() {
		if (dialogStack == null) {
			dialogStack = new Stack<Dialog>();
		}
		if (dialogStack != null) {
			while (!dialogStack.empty()) {
				Dialog dialog = dialogStack.pop();
				dialog.dismiss();
			}
			dialogStack = null;
		}
	}

}
