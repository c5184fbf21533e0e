/*
 * Builds notifiers that move the end of a background call onto a chosen thread: each delivery
 * posts a Runnable to the handler, and that Runnable calls the outcome's report on the handler's
 * looper thread.
 */
package com.beldabex.android.common.async.notif;

import android.os.Handler;

import com.beldabex.android.common.async.listener.Outcome;

public class NotifierFactory {

	private NotifierFactory() {
	}

	/**
	 * A notifier that reports on the thread of the handler's looper.
	 */
	public static <R> Notifier<R> newThreadSpecificNotifier(final Handler handler) {
		return new Notifier<R>() {
			@Override
			public <K> void deliver(final Outcome<K, R> outcome, final K key, final R result, final Throwable error) {
				// Nothing is reported on the calling thread; failed or succeeded runs later, when
				// the looper reaches the posted task.
				handler.post(new Runnable() {
					@Override
					public void run() {
						outcome.report(key, result, error);
					}
				});
			}
		};
	}
}
