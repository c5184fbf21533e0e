package com.beldabex.android.tvguide;

import android.content.Context;

import com.beldabex.android.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads feeds and keeps a copy of each in the cache folder, named by the MD5 of its url; a
 * copy younger than the given age is read instead of downloading again.
 */
public class FileManager {
	private static FileManager instance;
	private File folder;

	private FileManager(Context context) {
		folder = context.getCacheDir();
	}

	/**
	 * Keeps the cache folder of the first context; later contexts are ignored.
	 */
	public static FileManager getInstance(Context context) {
		if (instance == null) {
			instance = new FileManager(context);
		}
		return instance;
	}

	public InputStream getInputStream(String url, boolean useCache, long maxAgeMillis, boolean forceRefresh)
			throws IOException, NoSuchAlgorithmException {
		// Without cache nothing is written, and the caller reads the network stream directly.
		if (!useCache) {
			return new URL(url).openStream();
		}
		// MD5 in hex without leading zeros, so the name can be shorter than 32 characters;
		// getBytes uses the default charset.
		File file = new File(folder, new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes())).toString(16));
		// With maxAgeMillis 3600000, copies older than an hour are downloaded again.
		if (forceRefresh || !file.exists() || System.currentTimeMillis() - file.lastModified() > maxAgeMillis) {
			// Written beside the copy first, so a broken download leaves the old copy whole.
			File part = new File(folder, file.getName() + ".part");
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(part);
			try {
				Util.copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			part.renameTo(file);
		}
		// The caller must close the returned stream.
		return new FileInputStream(file);
	}
}
