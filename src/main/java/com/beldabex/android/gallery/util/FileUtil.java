package com.beldabex.android.gallery.util;

import com.beldabex.android.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	private FileUtil() {
	}

	/**
	 * Copies source into target, replacing it; false when either file could not be read or
	 * written.
	 */
	public static boolean fileCopy(File source, File target) {
		// Each stream is closed in its own finally in reverse order, so in is closed even when out
		// fails to open or close.
		try {
			InputStream in = new FileInputStream(source);
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					Util.copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			// A failed close also lands here; target may then be partly written.
			return false;
		}
	}
}
