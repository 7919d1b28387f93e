/*
 * Static wrapper around one scheduled thread pool that every caller shares for immediate, delayed
 * and fixed-rate tasks. The pool has ten core threads per available processor, for example 40 on a
 * four-core device.
 */
package com.pelvano.common.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AsyServcieUtils {
	/**
	 * This value is read once, when the pool below is built, so changing it later does not resize
	 * the pool.
	 */
	public static int POOL_SIZE = Runtime.getRuntime().availableProcessors();
	private static ScheduledExecutorService service = Executors
			.newScheduledThreadPool(POOL_SIZE * 10);

	public static void submit(Callable task) {
		service.submit(task);
	}

	public static void submit(Runnable runnable) {
		service.submit(runnable);
	}

	public static void scheduleAtFixedRate(Runnable runnable,
			int initialDelay, int delay, TimeUnit unit) {
		service.scheduleAtFixedRate(runnable, initialDelay, delay, unit);
	}
	public static void schedule(Runnable runnable,int delay, TimeUnit unit){
		service.schedule(runnable, delay, unit);
	}
	private void shutdown() {
		service.shutdown();
	}
}
