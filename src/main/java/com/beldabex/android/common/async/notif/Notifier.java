package com.beldabex.android.common.async.notif;

import com.beldabex.android.common.async.listener.Outcome;

/**
 * Hands the end of a call to its outcome on the notifier's own thread.
 */
public interface Notifier<R> {

	<K> void deliver(Outcome<K, R> outcome, K key, R result, Throwable error);
}
