package com.dormevo.finance.library;

import android.os.Bundle;

import com.bugsense.trace.BugSenseHandler;
import com.dormevo.finance.library.util.Changelog;
import com.dormevo.finance.library.util.DropboxSessionStore;
import com.dormevo.finance.library.util.FileUtils;
import com.dormevo.finance.library.util.FirstRunChecker;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.finance.library.view.PasswordDialog;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base of the main screen. When a password is set, it is asked for before anything else; a wrong
 * one logs out and cancelling closes the screen.
 */
public abstract class BaseMainActivity extends BaseActivity {

    /** The password that lets the user in. */
    public String loginPassword;
    /** The app's Dropbox session store and the database that the automatic backup uploads on exit. */
    protected DropboxSessionStore dropboxHelper;
    /**
     * Path of the database file that exit uploads; it must be set before exit runs with auto
     * backup on.
     */
    protected String dbPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After an update (not on the first run) the what's-new dialog shows, under the password
        // prompt. Both checkers are built on every start, since each stores its flag at once.
        boolean firstRun = new FirstRunChecker(this).isFirstRun();
        Changelog changelog = new Changelog(this);
        if (!firstRun && changelog.hasVersionChanged()) {
            changelog.createChangelogDialog().show();
        }
        // An empty stored password means no prompt, and the screen opens at once.
        loginPassword = settingsHelper.getPassword();
        if (loginPassword.length() > 0) {
            PasswordDialog dialog = new PasswordDialog(this);
            dialog.setResultListener(new MainLogoutConfirmListener(this, dialog));
            dialog.setCancelListener(new LoginErrorListener(this));
            dialog.show();
        }
    }

    /**
     * Asks whether to leave, and closes the main screen on OK.
     */
    public final void showExit() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(StringResourceIds.titleExit);
        dialog.setOkListener(new MainExitListener(this, dialog));
        dialog.show();
    }

    /**
     * Closes the main screen. With the automatic Dropbox backup on and Dropbox linked, the database
     * is first uploaded as the data screen's Dropbox backup uploads it, with no dialog.
     */
    final void exit() {
        DropboxAPI<AndroidAuthSession> dropboxApi = dropboxHelper.createApi();
        // Without auto backup, or without a linked session, the screen closes at once and nothing
        // is uploaded.
        if (!settingsHelper.isAutoBackupDropBox() || !dropboxApi.getSession().isLinked()) {
            finish();
            return;
        }
        // The upload runs off the UI thread; the screen stays open until it has ended.
        new Thread(() -> {
            File file = new File(dbPath);
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // The remote file takes the database's file name and is overwritten; the length is
                // read just before the upload starts.
                dropboxApi.putFileOverwrite(FileUtils.getFileName(dbPath), fileInputStream, file.length(), null);
            } catch (DropboxException | IOException e) {
                // A failed upload is only reported; the screen still closes afterwards.
                e.printStackTrace();
                BugSenseHandler.sendException(e);
            }
            // finish is posted to the UI thread and runs whether or not the upload succeeded.
            runOnUiThread(this::finish);
        }).start();
    }

    static void performLogout(BaseMainActivity activity) {
        // Logging out only closes the main screen; the stored password stays as it is.
        activity.finish();
    }
}
