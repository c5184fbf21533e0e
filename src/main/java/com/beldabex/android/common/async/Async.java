package com.beldabex.android.common.async;

import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.Notifier;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs calls off the UI thread. The downloads report a failure by returning Boolean.FALSE, so a
 * call that returns FALSE fails just like one that throws.
 */
public class Async {

	/**
	 * Daemon threads, so pending calls never keep the process alive; a new thread is made whenever
	 * none is idle.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "Async");
			thread.setDaemon(true);
			return thread;
		}
	});

	private Async() {
	}

	public static <K, R> void doAsync(final K key, final Callable<R> callable, final Outcome<K, R> outcome,
			final Notifier<R> notifier) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				R result = null;
				Throwable error = null;
				try {
					result = callable.call();
					// Only Boolean.FALSE counts; null or any other result is reported as success.
					if (Boolean.FALSE.equals(result)) {
						error = new Exception(callable.getClass().getSimpleName() + " returned false");
					}
				} catch (Throwable t) {
					error = t;
				}
				// Reached whether the call returned or threw, so each call gives exactly one
				// report.
				notifier.deliver(outcome, key, result, error);
			}
		});
	}
}
