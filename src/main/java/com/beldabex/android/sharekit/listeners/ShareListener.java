package com.beldabex.android.sharekit.listeners;

/**
 * Told how a post went: the service's answer, or its error.
 */
public interface ShareListener {
	/**
	 * shareSucceeded tells whether to read returnMessage or errorMessage.
	 */
	public void shareSucceded(boolean shareSucceeded, String returnMessage, String errorMessage);
}
