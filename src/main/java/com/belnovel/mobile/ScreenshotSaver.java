/*
 * Writes a bitmap as a PNG into the public DCIM directory under a name built from the view name.
 * The image is compressed fully into memory first and then written in one call. Errors are printed
 * rather than thrown, so callers get no sign of failure.
 */
package com.belnovel.mobile;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * ScreenshotSaver writes bitmaps to disk as PNG files.
 *
 */
public class ScreenshotSaver {
	protected static DebugLog log = new DebugLog(true);

	/**
	 * Save a screenshot into the public DCIM directory
	 */
	public static void saveScreenshot(Bitmap bitmap, String viewName) {
		if (null == bitmap) {
			return;
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored by the encoder.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

		// For viewName "home" the file is DCIM/vsnap-home.png. A later save with the same name
		// overwrites it.
		File filename = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"vsnap-" + viewName + ".png");

		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(filename));
			out.write(bytes.toByteArray());

		} catch (Exception e) {
			// Failures to open or write the file are only printed, and the method still returns
			// normally.
			e.printStackTrace();

		} finally {
			if (out != null) {
				try {
					// Flushes the buffered bytes before closing. An error here is logged and
					// printed, not rethrown.
					out.flush();
					out.close();

				} catch (Exception e) {
					log.logTagged("Module7Interface", "silly out close error");
					e.printStackTrace();
				}
			}
		}

	}
}
