/*
 * Resolves the offer download folder psoffers on external storage.
 */
package com.google.psoffers;

import android.os.Environment;

import java.io.File;

public final class FileUtils {
	/** The folder that offers download into, made when missing. */
	public static File getDownloadDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "psoffers");
		// mkdirs does nothing when the folder already exists, so each call can run it.
		dir.mkdirs();
		return dir;
	}
}
