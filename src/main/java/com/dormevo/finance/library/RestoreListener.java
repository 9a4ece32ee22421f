/*
 * Acts on the chosen restore mode. Mode 0 lists the files in the activity's backupDir and lets the
 * user pick one, which BackupFileSelectListener then restores. Any other mode asks for
 * confirmation, and RestoreOptionListener, which is given that mode, runs the matching restore.
 */
package com.dormevo.finance.library;

import android.widget.Toast;

import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.finance.library.view.SelectDialog;

import java.io.File;
import java.util.Arrays;

final class RestoreListener implements ResultListener {
    final BaseDataActivity activity;

    RestoreListener(BaseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        String[] backupFileNames;
        File[] backupFiles;
        int mode = (Integer) object;
        if (mode == 0) {
            backupFiles = new File(activity.backupDir).listFiles();
            // a missing backup folder counts as having no backups
            if (backupFiles == null) {
                backupFiles = new File[0];
            }
            backupFileNames = new String[backupFiles.length];
            // Sorting the File objects before names are copied keeps backupFileNames[i] matched to
            // backupFiles[i], so the position BackupFileSelectListener receives names the right
            // file.
            Arrays.sort(backupFiles);
            for (int i = 0; i < backupFiles.length; i++) {
                backupFileNames[i] = backupFiles[i].getName();
            }
            if (backupFileNames.length > 0) {
                // The last argument is the index of the last name after sorting; with files a, b
                // and c it is 2.
                SelectDialog selectDialog = new SelectDialog(activity,
                        backupFileNames, backupFileNames.length - 1);
                selectDialog.setTitle(StringResourceIds.msgRestoreSdConfirm);
                selectDialog.setResultListener(new BackupFileSelectListener(this,
                        backupFileNames));
                selectDialog.show();
            } else {
                Toast.makeText(activity, StringResourceIds.msgNoBackupDatabase,
                        Toast.LENGTH_LONG).show();
            }

        } else {
            // Every mode other than 0 reaches this dialog, even one that RestoreOptionListener
            // does nothing with. The dialog is passed to that listener so it can dismiss it.
            final ConfirmDialog backupConfirmDialog = new ConfirmDialog(
                    activity);
            backupConfirmDialog.setTitle(StringResourceIds.msgRestoreConfirm);
            backupConfirmDialog.setResultListener(new RestoreOptionListener(this, mode,
                    backupConfirmDialog));
            backupConfirmDialog.show();
        }

    }

}
