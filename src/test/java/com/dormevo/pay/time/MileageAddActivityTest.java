/*
 * Robolectric tests for the mileage editor. The first test saves a mileage line through the entry
 * editor and checks that distance is end minus start reading and amount is distance times rate. It
 * also checks that the amount follows a new rate when the line is edited. The second test starts
 * the editor directly to check the input errors, which block saving. It also checks that an
 * existing line can be deleted. start and set are package helpers; start adds the extras the
 * editor is given here.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.MileageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MileageAddActivityTest {

    @Test
    public void mileageAmountIsDistanceTimesRateStoredWithTheEntry() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The lambda fills in the mileage editor that saveEntry opens from btnAddMileage. Readings
        // of 100 and 142.5 give 42.5, and at a rate of 0.5 that is an amount of 21.25.
        Time saved = ExpenseAddActivityTest.saveEntry(db, "Mileage site", R.id.btnAddMileage,
                MileageAddActivity.class, editor -> {
                    set(editor, R.id.startMileageValue, "100");
                    set(editor, R.id.endMileageValue, "142.5");
                    set(editor, R.id.rateValue, "0.5");
                    set(editor, R.id.notesValue, "client visit");
                    editor.findViewById(R.id.btnSave).performClick();
                });
        MileageDao mileages = new MileageDao(db);
        Mileage stored = mileages.listByTimeId(saved.getId()).get(0);
        assertEquals(42.5, stored.getMileage(), 0);
        assertEquals(21.25, stored.getAmount(), 0);
        assertEquals("2024-03-05 client visit", stored.getMileageDate() + " " + stored.getNotes());
        // The saved entry carries the line's 21.25 as its mileage amount.
        assertEquals(21.25, saved.getMileageAmount(), 0);

        // edited from the entry editor: the readings stay, a new rate changes the amount
        ExpenseAddActivityTest.editLine(saved, R.id.layoutMileage, MileageAddActivity.class, editor -> {
            set(editor, R.id.rateValue, "1");
            editor.findViewById(R.id.btnSave).performClick();
        });
        // Rate 1 times the kept 42.5 gives 42.5.
        assertEquals(42.5, mileages.listByTimeId(saved.getId()).get(0).getAmount(), 0);
    }

    @Test
    public void mileageEditorInputErrorsAndDelete() {
        // Unit value "1" makes the editor show "km".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("prefMileageUnit", "1").commit();
        MileageAddActivity editor = start(new Intent());
        assertEquals("km", text(editor, R.id.unitValue));

        // an end reading below the start reading
        set(editor, R.id.startMileageValue, "120");
        set(editor, R.id.endMileageValue, "100");
        editor.findViewById(R.id.btnSave).performClick();
        // 100 is below 120, so the error is set on the end field and nothing is saved.
        assertNotNull(((EditText) editor.findViewById(R.id.endMileageValue)).getError());
        // no distance at all
        set(editor, R.id.startMileageValue, "");
        set(editor, R.id.endMileageValue, "");
        editor.findViewById(R.id.btnSave).performClick();
        // With both readings empty and no distance typed, the error goes on the distance field.
        assertNotNull(((EditText) editor.findViewById(R.id.mileageValue)).getError());
        // a distance without a rate
        set(editor, R.id.mileageValue, "10");
        editor.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) editor.findViewById(R.id.rateValue)).getError());
        // None of the three attempts set a result or finished the editor.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getResultIntent());

        // an existing line shows the delete row, which returns action 3 at its position
        Mileage mileage = new Mileage();
        // Only the distance is set; the editor shows it as "8".
        mileage.setMileage(8);
        MileageAddActivity edit = start(new Intent().putExtra("mileage", mileage)
                .putExtra("position", 1).putExtra("action", 2));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layoutDelete).getVisibility());
        assertEquals("8", text(edit, R.id.mileageValue));
        edit.findViewById(R.id.btnDelete).performClick();
        Intent result = shadowOf(edit).getResultIntent();
        // action 3 marks a delete, and position 1 is passed back unchanged so the caller can find
        // the line.
        assertEquals(3, result.getIntExtra("action", 0));
        assertEquals(1, result.getIntExtra("position", 0));
    }

    /**
     * Adds fixed dateStart and timeEnd extras. It uses action 1 unless the caller already gave an
     * action, as the edit case does with 2.
     */
    static MileageAddActivity start(Intent intent) {
        intent.putExtra("dateStart", "2024-03-04").putExtra("timeEnd", "17:00");
        if (!intent.hasExtra("action")) {
            intent.putExtra("action", 1);
        }
        return Robolectric.buildActivity(MileageAddActivity.class, intent).setup().get();
    }

    /**
     * Replaces the text of the EditText with that id.
     */
    static void set(MileageAddActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Reads the shown text of the view with that id.
     */
    private static String text(MileageAddActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
