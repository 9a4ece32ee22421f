package com.dormevo.finance.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FileUtils {

	/**
	 * Check if the file is existed.
	 * 
	 * @param file file path
	 * @return true if the file existed, otherwise false
	 */
	public static boolean fileExists(String file) {
		return new File(file).exists();
	}

	/**
	 * Deletes the file from the file system if it exists.
	 * 
	 * @param file file path
	 */
	public static void deleteFile(String file) {
		File f = new File(file);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Get the file name, with its leading '/', from a file path.
	 * 
	 * @param filePath file path including filename
	 * @return filename
	 */
	public static String getFileName(String filePath) {
		// The result keeps the leading '/'; a path with no '/' returns the whole string.
		return filePath.substring(Math.max(filePath.lastIndexOf('/'), 0));
	}

	/**
	 * Get the date stamp of current time to attach on filename to make it unique.
	 * 
	 * @return the current time date stamp
	 */
	public static String getDateStamp() {
		Calendar now = Calendar.getInstance();
		// Day precision only, so two files stamped the same day get the same name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd");
		return (formatter.format(now.getTime()));
	}

	/**
	 * Copies a file.
	 * 
	 * @param fromFile the fromFile
	 * @param toFile the toFile
	 * @throws IOException Exception when copy files
	 */
	public static void copyFile(String fromFile, String toFile) throws IOException {
		try (InputStream in = new FileInputStream(fromFile);
				OutputStream out = new FileOutputStream(toFile)) {
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream; this loop would also stop on a zero-length read.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
		}
	}

}
