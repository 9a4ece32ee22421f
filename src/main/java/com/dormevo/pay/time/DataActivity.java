package com.dormevo.pay.time;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.BaseDataActivity;
import com.dormevo.finance.library.util.DropboxSessionStore;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.export.StoragePaths;

/**
 * The data screen: backs up, restores, deletes and e-mails the app's database (timetracker.db),
 * and links Dropbox. Backups go to StoragePaths.dbDirectory.
 */
public class DataActivity extends BaseDataActivity {

    /** Dropbox app key and secret (placeholders; the Dropbox stand-in does not check them). */
    static final String DROPBOX_APP_KEY = "YOUR_DROPBOX_APP_KEY";
    static final String DROPBOX_APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

    @Override
    public void setupPreferences() {
        // The path and version are read from the app's database itself.
        DatabaseManager manager = DatabaseManager.getInstance();
        // The database is opened only to read its path and version, then closed at once so the
        // open and close calls stay paired.
        SQLiteDatabase db = manager.openDatabase();
        dbPath = db.getPath();
        dbVersion = String.valueOf(db.getVersion());
        manager.closeDatabase();
        backupDir = StoragePaths.dbDirectory;
    }

    @Override
    public void setupListeners() {
        // BaseDataActivity listens to every preference of the screen.
    }

    @Override
    public void setupSummaries() {
        // The summaries of the screen are fixed texts.
    }

    @Override
    public void setupDropbox() {
        // The session store is built from the key and secret above.
        dropboxHelper = new DropboxSessionStore(this, DROPBOX_APP_KEY, DROPBOX_APP_SECRET);
    }
}
