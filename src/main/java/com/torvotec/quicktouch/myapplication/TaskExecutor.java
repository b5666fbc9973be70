/*
 * Provides one shared TaskExecutor, created lazily through the holder class; initExecutor must run
 * before getExecutor, which returns null until then.
 */
package com.torvotec.quicktouch.myapplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	private ThreadPoolExecutor executor;



	public static TaskExecutor getInstance() {
		return SingletonHolder.INSTANCE;
	}
	private static class SingletonHolder {
		private static final TaskExecutor INSTANCE = new TaskExecutor();
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public void initExecutor() {
		// One core thread, a maximum of one thread and an unbounded queue make tasks run one at a
		// time in submission order; each call builds a new pool and keeps only that one in the
		// field.
		executor = new ThreadPoolExecutor(1,1,0, TimeUnit.SECONDS,
				new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.AbortPolicy());
	}

}
