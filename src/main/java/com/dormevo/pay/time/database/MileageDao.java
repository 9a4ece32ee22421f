/*
 * Reads mileage rows from the MILEAGE table into Mileage beans for one time entry or for each
 * entry in a list of times. Both methods select the shared columns array, map cursor indexes 0 to
 * 9 in its order and sort by mileageDate then mileageTime. It only reads, through the database
 * handle given to the constructor.
 */
package com.dormevo.pay.time.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class MileageDao {

    /**
     * rowid is aliased to _id and becomes the mileage id; startMileage, endMileage, mileage, rate
     * and amount are read as stored, with no arithmetic between them here.
     */
    private static final String[] columns = { "rowid as _id", "timeId", "mileageDate",
            "mileageTime", "startMileage", "endMileage", "mileage", "rate", "amount",
            "notes" };

    private final SQLiteDatabase db;
    
    /**
     * Constructor with database.
     * @param database SQLiteDatabase
     */
    public MileageDao(SQLiteDatabase database) {
        this.db = database;
    }

    
    /**
     * list mileages.
     * @param timesId time id
     * @return the mileages
     */
    public final List<Mileage> listByTimeId(final long timesId) {
        List<Mileage> mileages = new ArrayList<Mileage>();
        Cursor cursor = db.query(false, "MILEAGE", columns, "timeId=" + timesId, null,
                null, null, "mileageDate, mileageTime", null);
        // With no rows the loop is skipped, so the method returns an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                Mileage mileage = new Mileage();
                mileage.setId(cursor.getLong(0));
                mileage.setTimeId(cursor.getLong(1));
                mileage.setMileageDate(cursor.getString(2));
                mileage.setMileageTime(cursor.getString(3));
                mileage.setStartMileage(cursor.getDouble(4));
                mileage.setEndMileage(cursor.getDouble(5));
                mileage.setMileage(cursor.getDouble(6));
                mileage.setRate(cursor.getDouble(7));
                mileage.setAmount(cursor.getDouble(8));
                mileage.setNotes(cursor.getString(9));
                
                mileages.add(mileage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mileages;
    }
    
    /**
     * list mileages.
     * @param timeList the times
     * @return the mileages
     */
    public final List<Mileage> listByTimes(final List<Time> timeList) {
        List<Mileage> mileages = new ArrayList<Mileage>();
        // One query per time: results follow the order of timeList, with date and time sorting
        // only within each time's group; an empty timeList returns an empty list without querying.
        for(Time time:timeList){
            Cursor cursor = db.query(false, "MILEAGE", columns, "timeId=" + time.getId(), null,
                    null, null, "mileageDate, mileageTime", null);
            if (cursor.moveToFirst()) {
                do {
                    Mileage mileage = new Mileage();
                    mileage.setId(cursor.getLong(0));
                    mileage.setTimeId(cursor.getLong(1));
                    mileage.setMileageDate(cursor.getString(2));
                    mileage.setMileageTime(cursor.getString(3));
                    mileage.setStartMileage(cursor.getDouble(4));
                    mileage.setEndMileage(cursor.getDouble(5));
                    mileage.setMileage(cursor.getDouble(6));
                    mileage.setRate(cursor.getDouble(7));
                    mileage.setAmount(cursor.getDouble(8));
                    mileage.setNotes(cursor.getString(9));
                    
                    mileages.add(mileage);
                } while (cursor.moveToNext());
            }
            // Each cursor is closed before the next time's query opens.
            cursor.close();
        }
        
        return mileages;
    }
}
