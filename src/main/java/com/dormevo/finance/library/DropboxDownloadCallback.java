/*
 * Restores the local database from its Dropbox copy. onWork runs the download and records the
 * outcome in success and errorMessage; only a complete download is moved over dbPath. onFinished
 * then shows a result dialog and, on failure, sets the link preference and the auto-backup switch
 * from whether the Dropbox session is still linked. The two methods share state only through those
 * fields, so onFinished must follow onWork.
 */
package com.dormevo.finance.library;

import android.text.TextUtils;

import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.FileUtils;
import com.dormevo.finance.library.view.MessageDialog;
import com.bugsense.trace.BugSenseHandler;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Download Callback.
 * 
 */
final class DropboxDownloadCallback implements TaskCallback {
    final BaseDataActivity activity;
    /**
     * Reset in each onWork; set from a string resource or from the server's message when the
     * download fails.
     */
    private String errorMessage;
    /**
     * Starts true and becomes false on any caught failure, or when the downloaded file cannot be
     * renamed over the database.
     */
    private boolean success;

    DropboxDownloadCallback(BaseDataActivity activity) {
        this.activity = activity;
        this.success = true;
    }

    @Override
    public final void onWork() {
        FileOutputStream fileOs = null;
        // The callback is reused for every restore, so each run starts as a success.
        success = true;
        errorMessage = null;
        // The download goes to a temporary file that replaces the database only when complete,
        // so a failed download leaves the database as it was.
        File temp = new File(activity.dbPath + ".download");
        try {
            fileOs = new FileOutputStream(temp);
            // The remote name is the base name of dbPath, the same name the upload callback
            // writes, so the latest backup is the file fetched.
            activity.dropboxApi.getFile(
                    FileUtils.getFileName(activity.dbPath), null, fileOs, null);
        } catch (DropboxUnlinkedException e) {
            success = false;
            // Clears the Dropbox link through the activity; onFinished later reads the session's
            // linked state to choose the preference labels.
            BaseDataActivity.unlinkDropbox(activity);
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorUnlinked);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxPartialFileException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorPartialFile);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxServerException e) {
            success = false;
            // codes without a specific message fall back to the server's message
            if (e.error == DropboxServerException._304_NOT_MODIFIED) {
            } else if (e.error == DropboxServerException._401_UNAUTHORIZED) {
                errorMessage = activity.getString(StringResourceIds.msgDBErrorUnlinked);
            } else if (e.error == DropboxServerException._403_FORBIDDEN) {
            } else if (e.error == DropboxServerException._404_NOT_FOUND) {
                errorMessage = activity
                        .getString(StringResourceIds.msgDBErrorServerNotFound);
            } else if (e.error == DropboxServerException._406_NOT_ACCEPTABLE) {
            } else if (e.error == DropboxServerException._415_UNSUPPORTED_MEDIA) {
            } else if (e.error == DropboxServerException._503_SERVICE_UNAVAILABLE) {
            }
            // For example, a 403 leaves errorMessage null, so the error text from the response
            // body is used, while a 404 keeps the not-found resource string.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = e.body.error;
            }
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxIOException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorUnknow);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxParseException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorUnknow);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorUnknow);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (FileNotFoundException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorServerNotFound);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } finally {
            // The stream is closed before the rename so that every written byte is in the file; a
            // failure to close is ignored.
            if (fileOs != null) {
                try {
                    fileOs.close();
                } catch (IOException e) {
                }
            }
        }
        // renameTo returns false when the move fails, which turns the result into a failure even
        // though the download itself finished.
        if (success) {
            success = temp.renameTo(new File(activity.dbPath));
        }
        // Removes the temporary file after a failed download or a failed rename; after a
        // successful rename the path no longer exists and delete has no effect.
        temp.delete();
    }

    @Override
    public final void onFinished() {
        MessageDialog dialog = new MessageDialog(this.activity);
        if (success) {
            String message = activity.resources
                    .getString(StringResourceIds.dbRestoreSucessMsg);
            dialog.setMessage(message);
        } else {
            String message = activity.resources
                    .getString(StringResourceIds.dbRestoreFailMsg);
            dialog.setMessage(message);
            // A linked session gets the unlink title and summary. An unlinked one gets the link
            // labels and also has auto backup switched off.
            if (activity.dropboxApi.getSession().isLinked()) {
                activity.linkDropboxPref
                        .setTitle(StringResourceIds.prefUnlinkDropBoxTitle);
                activity.linkDropboxPref
                        .setSummary(StringResourceIds.prefUnlinkDropBoxSummary);
            } else {
                activity.linkDropboxPref
                        .setTitle(StringResourceIds.prefLinkDropBoxTitle);
                activity.linkDropboxPref
                        .setSummary(StringResourceIds.prefLinkDropBoxSummary);
                activity.autoBackupPref.setChecked(false);
            }
        }
        dialog.show();
    }
}
