/*
 * Holds shared Dropbox settings: app-folder access and the external storage path, which is read
 * once when the class first loads.
 */
package com.dormevo.finance.library.util;

import android.os.Environment;

import com.dropbox.client2.session.Session.AccessType;

public class DropboxConfig {
	/** Dropbox access type. */
	public static final AccessType ACCESS_TYPE = AccessType.APP_FOLDER;

	/** Path of file storage. */
	public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

}
