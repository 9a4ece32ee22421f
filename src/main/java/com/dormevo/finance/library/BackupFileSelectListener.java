/*
 * Turns a position picked from a list of backup names into a path under the activity's backupDir,
 * then restores the app's data from that file.
 */
package com.dormevo.finance.library;

import com.dormevo.finance.library.view.ResultListener;

final class BackupFileSelectListener implements ResultListener {
    final RestoreListener restoreListener;
    final String[] fileNames;

    BackupFileSelectListener(RestoreListener restoreListener, String[] fileNames) {
        this.restoreListener = restoreListener;
        this.fileNames = fileNames;
    }

    @Override
    public final void onResult(Object object) {
        // The index must fall inside fileNames, which is in the same order as the list the user
        // picked from.
        int filePos = (Integer) object;
        String backupFile = restoreListener.activity.backupDir + "/"
                + fileNames[filePos];
        BaseDataActivity.restoreFromFile(restoreListener.activity, backupFile);
    }
}
