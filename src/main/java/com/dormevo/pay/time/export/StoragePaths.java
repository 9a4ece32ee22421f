package com.dormevo.pay.time.export;

import com.dormevo.finance.library.util.DropboxConfig;

/**
 * Contains absolute paths under the storage path for the app's files, PDFs and db backups.
 */
public final class StoragePaths extends DropboxConfig {

	/**
	 * The absolute path to the app's root directory.
	 */
	public static final String appDirectory = storagePath + "/DormevoTime";

	/**
	 * The absolute path to the directory where PDF will store and open files.
	 */
	public static final String pdfDirectory = storagePath + "/DormevoTime/pdf";

	/**
	 * The absolute path to the directory where backup db will store and restore files.
	 */
	public static final String dbDirectory = storagePath + "/DormevoTime/db";

}
