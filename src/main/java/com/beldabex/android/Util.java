package com.beldabex.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the copy of a downloaded feed in a folder, in a file named by the hex form of the feed's
 * url, so a later run can read it again without a connection.
 */
public class Util {

	private Util() {
	}

	/**
	 * Writes the stream into the file of the url in dir (created if missing), replacing an older
	 * copy, and closes the stream.
	 */
	public static void fileCreate(String url, InputStream is, String dir) throws IOException {
		File folder = new File(dir);
		// mkdirs returns false when the folder already exists, so its result is not checked; a
		// folder that cannot be created makes the next line throw.
		folder.mkdirs();
		OutputStream os = new FileOutputStream(new File(folder, hex(url)));
		try {
			copy(is, os);
		} finally {
			os.close();
			is.close();
		}
	}

	/** Copies the rest of in into out; closes neither. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	public static boolean fileExistsHex(String url, String dir) {
		return new File(dir, hex(url)).isFile();
	}

	public static InputStream readFile(String url, String dir) throws IOException {
		return new FileInputStream(new File(dir, hex(url)));
	}

	/**
	 * Two lowercase hex digits per UTF-8 byte, so the url "a/" gives the name "612f", twice its
	 * byte length.
	 */
	private static String hex(String url) {
		StringBuilder name = new StringBuilder();
		try {
			for (byte b : url.getBytes("UTF-8")) {
				// Masked to 0..255 so every byte prints as exactly two digits.
				name.append(String.format("%02x", b & 0xff));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this is not reached.
			throw new IllegalStateException(e);
		}
		return name.toString();
	}
}
