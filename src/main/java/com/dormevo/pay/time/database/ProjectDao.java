/*
 * Maps Project objects to and from rows of the SQLite table PROJECT through a database handle
 * supplied by the caller, which is the only state the methods share. Reads go through queries
 * whose cursor columns are turned into Project setters by position. The read order is fixed by the
 * shared columns array. Writes build a ContentValues from the Project getters under the same
 * column names, so a saved project can be read back field for field. Every method closes the
 * cursors it opens, but none opens or closes the database itself.
 */
package com.dormevo.pay.time.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.Field;
import com.dormevo.pay.time.bean.Project;

import java.util.ArrayList;
import java.util.List;

public final class ProjectDao {

    /**
     * Held as given and never closed here, so the caller must keep it open for as long as this
     * object is used.
     */
    private final SQLiteDatabase db;

    /**
     * listProjects and getProject read cursor values by index into this array, so order is a
     * contract. For example, index 0 is the rowid aliased as _id and index 25 is clientId, read
     * with getLong(25). Inserting or reordering an entry means renumbering every getter call in
     * both readers.
     */
    private static final String[] columns = {
            "rowid as _id", "name", "price", "bonusRate", "methodId", "startTime",
            "endTime", "dailyOtHr1", "dailyOtRate1", "dailyOtHr2", "dailyOtRate2",
            "weekendOtRate", "otType", "weeklyOtHr1", "weeklyOtRate1", "weeklyOtHr2",
            "weeklyOtRate2", "biweeklyOtHr1", "biweeklyOtRate1", "biweeklyOtHr2",
            "biweeklyOtRate2", "monthlyOtHr1", "monthlyOtRate1", "monthlyOtHr2",
            "monthlyOtRate2", "clientId", "breaks", "rateType"
    };

    /**
     * The handle is stored without a null check, so a null database fails only on the first query.
     */
    public ProjectDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns id and name pairs sorted by name, built from only two columns so the full row is not
     * loaded; an empty table yields an empty list, never null.
     */
    public List<Field> listNames() {
        List<Field> entityList = new ArrayList<>();
        Cursor cursor = db.query(false, "PROJECT", new String[] {
                "rowid as _id", "name" }, null, null, null, null, "name", null);
        // moveToFirst returns false on an empty result, which skips the do-while; a plain do-while
        // would otherwise read from an invalid position.
        if (cursor.moveToFirst()) {
            do {
                entityList.add(new Field(cursor.getLong(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entityList;
    }

    /**
     * Returns every project with all 28 mapped columns, ordered by name; an empty table gives an
     * empty list.
     */
    public List<Project> listProjects() {
        List<Project> entityList = new ArrayList<>();

        Cursor cursor = db.query(false, "PROJECT", columns, null, null, null, null, "name", null);
        if (cursor.moveToFirst()) {
            do {
                // A new Project per row, so the list entries share no state.
                Project project = new Project();
                project.setId(cursor.getLong(0));
                project.setName(cursor.getString(1));
                project.setPrice(cursor.getFloat(2));
                project.setBonusRate(cursor.getFloat(3));
                project.setMethodId(cursor.getInt(4));

                // Start and end times are copied as raw strings; no parsing or format check
                // happens here.
                project.setStartTime(cursor.getString(5));
                project.setEndTime(cursor.getString(6));
                project.setDailyOtHr1(cursor.getFloat(7));
                project.setDailyOtRate1(cursor.getFloat(8));
                project.setDailyOtHr2(cursor.getFloat(9));
                project.setDailyOtRate2(cursor.getFloat(10));

                project.setWeekendOtRate(cursor.getFloat(11));
                project.setOtType(cursor.getInt(12));
                project.setWeeklyOtHr1(cursor.getFloat(13));
                project.setWeeklyOtRate1(cursor.getFloat(14));
                project.setWeeklyOtHr2(cursor.getFloat(15));
                project.setWeeklyOtRate2(cursor.getFloat(16));

                project.setBiweeklyOtHr1(cursor.getFloat(17));
                project.setBiweeklyOtRate1(cursor.getFloat(18));
                project.setBiweeklyOtHr2(cursor.getFloat(19));
                project.setBiweeklyOtRate2(cursor.getFloat(20));

                project.setMonthlyOtHr1(cursor.getFloat(21));
                project.setMonthlyOtRate1(cursor.getFloat(22));
                project.setMonthlyOtHr2(cursor.getFloat(23));
                project.setMonthlyOtRate2(cursor.getFloat(24));

                // clientId is read as a long to match the rowid type of the table it refers to,
                // while rateType is narrowed to short to fit the setter.
                project.setClientId(cursor.getLong(25));
                project.setBreaks(cursor.getInt(26));
                project.setRateType(cursor.getShort(27));
                entityList.add(project);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entityList;
    }

    /**
     * Returns null when no row has this rowid, so callers must check before use.
     */
    public Project getProject(long id) {
        Project project = null;
        // The long id is concatenated into the where clause, e.g. id 7 gives "rowid=7"; rowid is
        // unique, so at most one row comes back and only the first is read.
        Cursor cursor = db.query(false, "PROJECT", columns, "rowid=" + id, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            project = new Project();
            project.setId(cursor.getLong(0));
            project.setName(cursor.getString(1));
            project.setPrice(cursor.getFloat(2));
            project.setBonusRate(cursor.getFloat(3));
            project.setMethodId(cursor.getInt(4));

            project.setStartTime(cursor.getString(5));
            project.setEndTime(cursor.getString(6));
            project.setDailyOtHr1(cursor.getFloat(7));
            project.setDailyOtRate1(cursor.getFloat(8));
            project.setDailyOtHr2(cursor.getFloat(9));
            project.setDailyOtRate2(cursor.getFloat(10));

            project.setWeekendOtRate(cursor.getFloat(11));
            project.setOtType(cursor.getInt(12));
            project.setWeeklyOtHr1(cursor.getFloat(13));
            project.setWeeklyOtRate1(cursor.getFloat(14));
            project.setWeeklyOtHr2(cursor.getFloat(15));
            project.setWeeklyOtRate2(cursor.getFloat(16));

            project.setBiweeklyOtHr1(cursor.getFloat(17));
            project.setBiweeklyOtRate1(cursor.getFloat(18));
            project.setBiweeklyOtHr2(cursor.getFloat(19));
            project.setBiweeklyOtRate2(cursor.getFloat(20));

            project.setMonthlyOtHr1(cursor.getFloat(21));
            project.setMonthlyOtRate1(cursor.getFloat(22));
            project.setMonthlyOtHr2(cursor.getFloat(23));
            project.setMonthlyOtRate2(cursor.getFloat(24));

            project.setClientId(cursor.getLong(25));
            project.setBreaks(cursor.getInt(26));
            project.setRateType(cursor.getShort(27));
        }
        cursor.close();
        return project;
    }

    /**
     * Writes every mapped column except the rowid, which SQLite assigns. The return value of
     * db.insert is dropped, so the project's own id is not updated and the caller must reload to
     * learn the new id.
     */
    public void insert(Project project) {
        ContentValues values = new ContentValues();
        // Keys here must match the names in the columns array exactly, or the value is stored
        // under a different column than the one read back.
        values.put("name", project.getName());
        values.put("price", project.getPrice());
        values.put("bonusRate", project.getBonusRate());
        values.put("methodId", project.getMethodId());

        values.put("startTime", project.getStartTime());
        values.put("endTime", project.getEndTime());
        values.put("dailyOtHr1", project.getDailyOtHr1());
        values.put("dailyOtRate1", project.getDailyOtRate1());
        values.put("dailyOtHr2", project.getDailyOtHr2());
        values.put("dailyOtRate2", project.getDailyOtRate2());

        values.put("weekendOtRate", project.getWeekendOtRate());
        values.put("otType", project.getOtType());
        values.put("weeklyOtHr1", project.getWeeklyOtHr1());
        values.put("weeklyOtRate1", project.getWeeklyOtRate1());
        values.put("weeklyOtHr2", project.getWeeklyOtHr2());
        values.put("weeklyOtRate2", project.getWeeklyOtRate2());

        values.put("biweeklyOtHr1", project.getBiweeklyOtHr1());
        values.put("biweeklyOtRate1", project.getBiweeklyOtRate1());
        values.put("biweeklyOtHr2", project.getBiweeklyOtHr2());
        values.put("biweeklyOtRate2", project.getBiweeklyOtRate2());

        values.put("monthlyOtHr1", project.getMonthlyOtHr1());
        values.put("monthlyOtRate1", project.getMonthlyOtRate1());
        values.put("monthlyOtHr2", project.getMonthlyOtHr2());
        values.put("monthlyOtRate2", project.getMonthlyOtRate2());

        values.put("clientId", project.getClientId());
        values.put("breaks", project.getBreaks());
        values.put("rateType", project.getRateType());
        // Passing null as the null-column hack is fine because values always holds 27 entries and
        // is never empty.
        db.insert("PROJECT", null, values);
    }

    /**
     * Overwrites all 27 data columns of the row whose rowid equals project.getId(). The key list
     * must stay identical to insert's so both paths store the same fields.
     */
    public void update(Project project) {
        ContentValues values = new ContentValues();
        values.put("name", project.getName());
        values.put("price", project.getPrice());
        values.put("bonusRate", project.getBonusRate());
        values.put("methodId", project.getMethodId());

        values.put("startTime", project.getStartTime());
        values.put("endTime", project.getEndTime());
        values.put("dailyOtHr1", project.getDailyOtHr1());
        values.put("dailyOtRate1", project.getDailyOtRate1());
        values.put("dailyOtHr2", project.getDailyOtHr2());
        values.put("dailyOtRate2", project.getDailyOtRate2());

        values.put("weekendOtRate", project.getWeekendOtRate());
        values.put("otType", project.getOtType());
        values.put("weeklyOtHr1", project.getWeeklyOtHr1());
        values.put("weeklyOtRate1", project.getWeeklyOtRate1());
        values.put("weeklyOtHr2", project.getWeeklyOtHr2());
        values.put("weeklyOtRate2", project.getWeeklyOtRate2());

        values.put("biweeklyOtHr1", project.getBiweeklyOtHr1());
        values.put("biweeklyOtRate1", project.getBiweeklyOtRate1());
        values.put("biweeklyOtHr2", project.getBiweeklyOtHr2());
        values.put("biweeklyOtRate2", project.getBiweeklyOtRate2());

        values.put("monthlyOtHr1", project.getMonthlyOtHr1());
        values.put("monthlyOtRate1", project.getMonthlyOtRate1());
        values.put("monthlyOtHr2", project.getMonthlyOtHr2());
        values.put("monthlyOtRate2", project.getMonthlyOtRate2());

        values.put("clientId", project.getClientId());
        values.put("breaks", project.getBreaks());
        values.put("rateType", project.getRateType());
        // If no row matches the id, the update changes nothing and raises no error; the count
        // returned by db.update is not used.
        db.update("PROJECT", values, "rowid=" + project.getId(), null);
    }

    /**
     * Removes the row with this rowid; a missing id deletes nothing, and the removed-row count is
     * not returned.
     */
    public void delete(long id) {
        db.delete("PROJECT", "rowid=" + id, null);
    }

}
