package com.beldabex.android.common.async.listener;

/**
 * Receives the end of a call started with Async.doAsync, on the thread of its notifier.
 */
public abstract class Outcome<K, R> {

	protected abstract void failed(K key, Throwable t);

	protected abstract void succeeded(K key, R result);

	/**
	 * Calls failed when there is an error, else succeeded.
	 */
	public final void report(K key, R result, Throwable error) {
		// The error wins over the result, so a FALSE that Async turned into an error reaches
		// failed.
		if (error != null) {
			failed(key, error);
		} else {
			succeeded(key, result);
		}
	}
}
