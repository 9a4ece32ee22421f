package com.dormevo.finance.library;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.dormevo.finance.library.task.ProgressTask;
import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.util.DropboxSessionStore;
import com.dormevo.finance.library.util.FileUtils;
import com.dormevo.finance.library.util.MailIntents;
import com.dormevo.finance.library.view.ActionListDialog;
import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.bugsense.trace.BugSenseHandler;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Setting activity for backup database.
 */
public abstract class BaseDataActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener {

	public Preference backupPref;
	public Preference restorePref;
	public Preference deleteAllPref;
	public Preference signinGooglePref;
	public Preference linkDropboxPref;
	public Preference emailDbPref;
	public CheckBoxPreference autoBackupPref;

	public Resources resources;

	public String dbPath;
	public String backupDir;
	public String dbVersion;

	protected DropboxAPI<AndroidAuthSession> dropboxApi;
	protected DropboxSessionStore dropboxHelper;
	private MailIntents appHelper;
	private AppPreferences settingsHelper;

	String backupFilePath;
	String backupFileName;
	int quietMode;

	/**
	 * Initial data activity. Set up all backup methods according to preference
	 * setting.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		addPreferencesFromResource(PreferenceResources.preference_data);
		setTitle(StringResourceIds.titleData);
		resources = getResources();
		appHelper = new MailIntents(BaseDataActivity.this);
		settingsHelper = new AppPreferences(this);
		getListView().setDivider(
				resources.getDrawable(DrawableResources.divider_list));
		getListView().setDividerHeight(1);

		backupPref = findPreference("prefBackup");
		backupPref.setOnPreferenceClickListener(this);
		restorePref = findPreference("prefRestore");
		restorePref.setOnPreferenceClickListener(this);
		deleteAllPref = findPreference("prefDeleteAll");
		deleteAllPref.setOnPreferenceClickListener(this);

		linkDropboxPref = findPreference("prefLinkDropBox");
		linkDropboxPref.setOnPreferenceClickListener(this);
		emailDbPref = findPreference("prefEmailDb");
		emailDbPref.setOnPreferenceClickListener(this);
		signinGooglePref = findPreference("prefSigninGoogle");
		signinGooglePref.setOnPreferenceClickListener(this);
		autoBackupPref = (CheckBoxPreference) findPreference("prefAutoBackupDropBox");
		autoBackupPref.setOnPreferenceClickListener(this);

		// backupFileName and backupFilePath below read dbVersion and backupDir, so these hooks
		// must set them first.
		setupPreferences();
		setupListeners();
		setupDropbox();
		// setupDropbox creates dropboxHelper, so the api is made after it.
		dropboxApi = dropboxHelper.createApi();

		// The backup name is the date stamp, an underscore and the database version, placed under
		// backupDir. mkdirs does nothing if the directory already exists.
		backupFileName = FileUtils.getDateStamp() + "_" + dbVersion;
		backupFilePath = backupDir + "/" + backupFileName;
		File file = new File(backupDir);
		file.mkdirs();

		// if there is import file, ask user to import
		Intent i = getIntent();
		Uri uri = i.getData();
		// A data URI in the launching intent means a file was opened with this app, so the user is
		// asked whether to import it.
		if (uri != null) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(StringResourceIds.msgRestoreConfirm);
			dialog.setResultListener(new ImportConfirmListener(this, uri, dialog));
			dialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Completes a Dropbox sign-in that was started before this activity went to the
		// background.
		AndroidAuthSession session = dropboxApi.getSession();

		// The next part must be inserted in the onResume() method of the
		// activity from which session.startAuthentication() was called, so
		// that Dropbox authentication completes properly.
		if (session.authenticationSuccessful()) {
			try {
				// Mandatory call to complete the auth
				session.finishAuthentication();

				// Store it locally in our app for later use
				dropboxHelper.saveSession(session);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BugSenseHandler.sendException(e);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessageRes(StringResourceIds.msgLinkDropboxFail);
				messageDialog.show();
			}
		}

		if (dropboxApi.getSession().isLinked()) {
			linkDropboxPref.setTitle(StringResourceIds.prefUnlinkDropBoxTitle);
			linkDropboxPref
					.setSummary(StringResourceIds.prefUnlinkDropBoxSummary);
		} else {
			linkDropboxPref.setTitle(StringResourceIds.prefLinkDropBoxTitle);
			linkDropboxPref
					.setSummary(StringResourceIds.prefLinkDropBoxSummary);
			// Auto backup needs a linked account, so it is unchecked whenever the session is not
			// linked.
			autoBackupPref.setChecked(false);
		}
	}

	/**
	 * Initial the preference value here.
	 */
	public abstract void setupPreferences();

	/**
	 * update the listeners.
	 */
	public abstract void setupListeners();

	/**
	 * Update the preference's summary value here.
	 */
	public abstract void setupSummaries();

	public abstract void setupDropbox();

	/**
	 * Callback for the Dropbox backup task.
	 */
	TaskCallback backupListener = new DropboxUploadCallback(this);

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * OnClick event for preference.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == backupPref) {
			File dbFile = new File(dbPath);
			// A backup is offered only when the database file exists; otherwise the user sees a
			// no-records message.
			if (dbFile.exists()) {
				String[] menuTitles = resources
						.getStringArray(ArrayResources.menuLocation);
				// These ids map by position to the entries of the menuLocation array.
				int[] menuIds = { 0, 1, 2 };
				ActionListDialog actionListDialog = new ActionListDialog(this,
						menuTitles, menuIds);
				actionListDialog.setTitle(StringResourceIds.dbBackupChoose);
				actionListDialog
						.setResultListener(new ModeSelectListener(BaseDataActivity.this));
				actionListDialog.show();
			} else {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessage(resources
						.getString(StringResourceIds.noRecordMsg));
				dialog.show();
			}
		} else if (preference == restorePref) {
			String[] menuTitles = resources
					.getStringArray(ArrayResources.menuLocation);
			int[] menuIds = { 0, 1, 2 };
			ActionListDialog actionListDialog = new ActionListDialog(this,
					menuTitles, menuIds);
			actionListDialog.setTitle(StringResourceIds.dbRestoreChoose);
			actionListDialog.setResultListener(new RestoreListener(this));
			actionListDialog.show();
		} else if (preference == deleteAllPref) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle(StringResourceIds.prefDeleteAllSummary);
			confirmDialog
					.setResultListener(new DeleteAllConfirmListener(
							this, confirmDialog));
			confirmDialog.show();
		}  else if (preference == emailDbPref) {
			try {
				// Emailing first copies the database to backupFilePath, which needs writable
				// external storage.
				if (Environment.getExternalStorageDirectory().canWrite()) {
					FileUtils.copyFile(dbPath, backupFilePath);
					appHelper.sendFileByEmail(settingsHelper.getDefaultEmail(),
							backupFilePath);
				} else {
					MessageDialog messageDialog = new MessageDialog(this);
					messageDialog.setMessage(resources
							.getString(StringResourceIds.dbBackupFailMsg)
							+ backupFilePath);
					messageDialog.show();
				}
			} catch (Exception e) {
				BugSenseHandler.sendException(e);
				e.printStackTrace();
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(resources
						.getString(StringResourceIds.dbBackupFailMsg)
						+ backupFilePath);
				messageDialog.show();
			}
		} else if (preference == linkDropboxPref) {
			if (dropboxApi.getSession().isLinked()) {
				dropboxApi.getSession().unlink();
				dropboxHelper.clearSession();
				linkDropboxPref
						.setTitle(StringResourceIds.prefLinkDropBoxTitle);
				linkDropboxPref
						.setSummary(StringResourceIds.prefLinkDropBoxSummary);
				autoBackupPref.setChecked(false);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessageRes(StringResourceIds.msgUnlinkDropbox);
				messageDialog.show();
			} else {
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setTitle(StringResourceIds.msgLinkDropbox);
				confirmDialog
						.setResultListener(new DropboxAuthListener(
								this, confirmDialog));
				confirmDialog.show();
			}
		} else if (preference == signinGooglePref) {
			Intent intGoogle = new Intent();
			intGoogle.setClass(this, SigninGoogle.class);
			startActivity(intGoogle);
		} else if (preference == autoBackupPref) {
			AndroidAuthSession session = dropboxApi.getSession();
			if (!session.isLinked()) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog
						.setMessageRes(StringResourceIds.msgAutoBackupDropboxUnlink);
				messageDialog.show();
				autoBackupPref.setChecked(false);
			}
		}
		// Every click is reported as handled.
		return true;
	}

	/**
	 * Restores the database from the file picked by the user.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one used in pickRestoreFile.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(dbPath);
				byte[] buf = new byte[1024];
				int len;
				// Copying stops when read returns 0 or -1.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.flush();

				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessageRes(StringResourceIds.dbRestoreSucessMsg);
				dialog.show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessageRes(StringResourceIds.dbRestoreFailMsg);
				dialog.show();
			} catch (IOException e) {
				e.printStackTrace();
				MessageDialog dialog = new MessageDialog(this);
				dialog.setMessageRes(StringResourceIds.dbRestoreFailMsg);
				dialog.show();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void backupDatabase() {
		try {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				// delete older backups, keeping the two latest
				File[] files = new File(backupDir).listFiles();
				// Files are sorted by path, and all but the last two are deleted before the new
				// copy. For example, with 5 files, indexes 0 to 2 are removed. If listFiles
				// returns null, the exception is caught below.
				Arrays.sort(files);
				for (int i = 0; i < files.length - 2; i++) {
					files[i].delete();
				}
				FileUtils.copyFile(dbPath, backupFilePath);

				// When quietMode is 0, the result is shown in a dialog; any other value keeps the
				// backup silent.
				if (quietMode == 0) {
					String str = resources
							.getString(StringResourceIds.dbBackupSucessMsg)
							+ backupFilePath;
					// show the dialog to inform the result.
					MessageDialog messageDialog = new MessageDialog(this);
					messageDialog.setMessage(str);
					messageDialog.show();
				}
			} else {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(resources
						.getString(StringResourceIds.dbBackupFailMsg)
						+ backupFilePath);
				messageDialog.show();
			}
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setMessage(resources
					.getString(StringResourceIds.dbBackupFailMsg)
					+ backupFilePath);
			messageDialog.show();
		}
	}

	/**
	 * Copies the given backup file over the database.
	 */
	static void restoreFromFile(BaseDataActivity activity, String path) {
		try {
			// The chosen file overwrites the database at dbPath. If the path does not exist, a
			// message naming it is shown instead.
			if (FileUtils.fileExists(path)) {
				try (InputStream in = new FileInputStream(path);
						OutputStream out = new FileOutputStream(activity.dbPath)) {
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.flush();
				}
				if (activity.quietMode == 0) {
					MessageDialog messageDialog = new MessageDialog(activity);
					messageDialog.setMessageRes(StringResourceIds.dbRestoreSucessMsg);
					messageDialog.show();
				}
				return;
			}
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessage(activity.getString(StringResourceIds.fileNotFoundMsg)
					+ " " + path);
			messageDialog.show();
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
	}

	static void backupToDropbox(BaseDataActivity activity) {
		if (activity.dropboxApi.getSession().isLinked()) {
			new ProgressTask(activity, activity.backupListener, true).execute((Void[]) null);
		} else {
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessageRes(StringResourceIds.msgBackupDropboxUnlink);
			messageDialog.show();
		}
	}

	/**
	 * Backs up the database and shares the copy with Google Drive.
	 */
	static void sendToGoogleDrive(BaseDataActivity activity) {
		activity.backupDatabase();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.google.android.apps.docs");
		intent.setType("application/db");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.backupFileName);
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + activity.backupFilePath));
		activity.startActivity(Intent.createChooser(intent,
				activity.getString(StringResourceIds.dbUploadChooseGoogle)));
	}

	static void restoreFromDropbox(BaseDataActivity activity) {
		if (!activity.dropboxApi.getSession().isLinked()) {
			MessageDialog messageDialog = new MessageDialog(activity);
			messageDialog.setMessageRes(StringResourceIds.msgRestoreDropboxUnlink);
			messageDialog.show();
		} else {
			new ProgressTask(activity, activity.restoreListener, true).execute((Void[]) null);
		}
	}

	/**
	 * Lets the user pick a backup file; the result arrives in onActivityResult.
	 */
	static void pickRestoreFile(BaseDataActivity activity) {
		Intent intent = new Intent();
		intent.setType("application/db");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// The result is handled in onActivityResult under request code 1.
		activity.startActivityForResult(intent, 1);
	}

	static void unlinkDropbox(BaseDataActivity activity) {
		if (activity.dropboxApi.getSession().isLinked()) {
			activity.dropboxApi.getSession().unlink();
			activity.dropboxHelper.clearSession();
		}
	}

	/**
	 * Callback for the Dropbox restore task.
	 */
	TaskCallback restoreListener = new DropboxDownloadCallback(this);

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity.
		super.onBackPressed();
		finish();
	}
}
