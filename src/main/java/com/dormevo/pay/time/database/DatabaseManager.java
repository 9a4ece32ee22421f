/*
 * Keeps one process-wide DatabaseHelper and shares a single SQLiteDatabase by reference count.
 * initializeInstance must run before getInstance. The first openDatabase gets the writable
 * database, running onCreate or onUpgrade as needed, and the closeDatabase call that brings the
 * count back to zero closes it.
 */
package com.dormevo.pay.time.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类，用户打开数据库连接和关闭数据库连接
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Counts outstanding openDatabase calls; each open needs one later close.
     */
    private int openCount;

    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(this, context);
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public final synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (openCount == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public final synchronized void closeDatabase() {
        openCount--;
        if (openCount == 0) {
            database.close();
        }
    }

}
