package com.beldabex.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class ApplicationUtil {

	private ApplicationUtil() {
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active; that counts as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The folder that keeps the downloaded feeds: the app's external cache, or its internal cache
	 * while no external storage is mounted.
	 */
	public static String getExternalStorage(Context context) {
		File folder = context.getExternalCacheDir();
		if (folder == null) {
			folder = context.getCacheDir();
		}
		// Absolute path, ready for Util's dir argument.
		return folder.getAbsolutePath();
	}
}
