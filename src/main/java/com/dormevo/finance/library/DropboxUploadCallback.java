/*
 * Backs up the local database to Dropbox by uploading the file at dbPath under its base name,
 * overwriting any earlier copy. onWork does the upload and leaves its outcome in success and
 * errorMessage. onFinished shows either the success text or that error message. On failure it also
 * resets the link preference and the auto-backup switch according to whether the session is still
 * linked, so it depends on onWork having run first.
 */
package com.dormevo.finance.library;

import android.text.TextUtils;

import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.FileUtils;
import com.bugsense.trace.BugSenseHandler;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxFileSizeException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dormevo.finance.library.view.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Upload Callback.
 * 
 */
final class DropboxUploadCallback implements TaskCallback {
    final BaseDataActivity activity;
    /**
     * On failure this is the text the user sees; it holds a resource string or the server's own
     * error message.
     */
    private String errorMessage;
    private boolean success;

    DropboxUploadCallback(BaseDataActivity activity) {
        this.activity = activity;
        this.success = true;
    }

    @Override
    public final void onWork() {
        FileInputStream fileInputStream = null;
        // The callback is reused for every backup, so each run starts as a success.
        success = true;
        errorMessage = null;
        try {
            File file = new File(activity.dbPath);
            fileInputStream = new FileInputStream(file);

            // file.length() supplies the byte count sent with the stream; a missing file never
            // reaches this call because opening the stream throws first.
            activity.dropboxApi.putFileOverwrite(
                    FileUtils.getFileName(activity.dbPath), fileInputStream,
                    file.length(), null);
        } catch (DropboxUnlinkedException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorUnlinked);
            BaseDataActivity.unlinkDropbox(activity);
            e.printStackTrace();
            BugSenseHandler.sendException(e);
        } catch (DropboxFileSizeException e) {
            success = false;
            errorMessage = activity
                    .getString(StringResourceIds.msgDBErrorFileSize);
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

            // 401 unlinks the session, 404 and 507 map to resource strings, and 403 or any other
            // code leaves errorMessage null for the fallback below.
            if (e.error == 401) {
                BaseDataActivity.unlinkDropbox(activity);
                errorMessage = activity
                        .getString(StringResourceIds.msgDBErrorUnlinked);
            } else if (e.error == 403) {
                // no specific message, the server's message is used below
            } else if (e.error == 404) {
                errorMessage = activity
                        .getString(StringResourceIds.msgDBErrorServerNotFound);
            } else if (e.error == 507) {
                errorMessage = activity
                        .getString(StringResourceIds.msgDBErrorServerInsufficient);
            }
            // For example, a 503 sets no message above, so the response body's error text becomes
            // errorMessage and is what onFinished displays.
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
            // The stream is closed whatever the outcome; a close failure is only printed because
            // success and errorMessage are already set.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFinished() {
        MessageDialog dialog = new MessageDialog(this.activity);
        if (success) {
            String message = activity.resources
                    .getString(StringResourceIds.msgBackupDBDropboxSuccess);
            dialog.setMessage(message);
        } else {
            dialog.setMessage(errorMessage);
            // A linked session gets the unlink labels. An unlinked one gets the link labels and
            // has auto backup turned off.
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
