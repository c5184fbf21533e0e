/*
 * Stand-in for the Facebook and Twitter posting of the share kit, which can't be had here (a
 * social service): it posts nowhere and tells its listener what it was given to post.
 */
package com.beldabex.android.sharekit;

import android.content.Context;

import com.beldabex.android.sharekit.enums.ShareMethod;
import com.beldabex.android.sharekit.listeners.ShareListener;

public class MediaShareClass {
	private ShareMethod method;
	private String message;
	private String filePath;
	private ShareListener listener;

	public MediaShareClass(Context context, ShareMethod method, String message, ShareListener listener) {
		this(context, method, message, null, listener);
	}

	public MediaShareClass(Context context, ShareMethod method, String message, String filePath, ShareListener listener) {
		this.method = method;
		this.message = message;
		this.filePath = filePath;
		this.listener = listener;
	}

	public void trySendPost() {
		listener.shareSucceded(true, method + ": " + message + (filePath == null ? "" : " [" + filePath + "]"), null);
	}
}
