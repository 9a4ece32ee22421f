/*
 * Drives the expense editor, the expense category list and the entry editor under Robolectric, and
 * checks what they store and what they return. Tests for entry lines go through saveEntry and
 * editLine. These start TranxAddActivity with a Time extra and tap a button that starts a child
 * editor. They then hand control to child, which builds that editor from the captured intent, lets
 * a Consumer act on it and feeds its result back through receiveResult before the entry is saved.
 * Category tests work on the shared DatabaseManager singleton, whose EXPENSE_CATEGORY table is
 * emptied before each test.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.pay.time.bean.ExCategory;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ExpenseCategoryDao;
import com.dormevo.pay.time.database.ExpenseDao;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ExpenseAddActivityTest {

    @Before
    public void clearCategories() {
        // the database manager is a singleton that outlives each test's application
        DatabaseManager manager = DatabaseManager.getInstance();
        // Every category row is deleted so counts and tapped positions start from an empty table,
        // such as the single adapter row expected after one add.
        manager.openDatabase().delete("EXPENSE_CATEGORY", null, null);
        // Closed again right away, as categories() does, so each openDatabase call here is paired
        // with its own closeDatabase.
        manager.closeDatabase();
    }

    @Test
    public void expenseAddedThroughTheEntryEditorIsStoredWithTheEntry() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The Consumer taps the category button, answers the picker with Fuel at amount 30 without
        // running the list, and saves; a picked category fills the amount, which is why 30 is
        // stored.
        Time saved = saveEntry(db, "Expense site", R.id.btnAddExpense, ExpenseAddActivity.class, editor -> {
            editor.findViewById(R.id.btnCategory).performClick();
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("expenseCategory", new ExCategory(1, "Fuel", 30)));
            editor.findViewById(R.id.btnSave).performClick();
        });
        ExpenseDao expenses = new ExpenseDao(db);
        Expense stored = expenses.listByTimeId(saved.getId()).get(0);
        // The expected date and time equal the date2 and time2 that saveEntry sets on the entry,
        // not its start time1.
        assertEquals("Fuel 30.0 2024-03-05 11:00", stored.getCategoryName() + " " + stored.getAmount()
                + " " + stored.getExpenseDate() + " " + stored.getExpenseTime());
        // The entry itself also carries the line's 30 as its expense amount.
        assertEquals(30, saved.getExpenseAmount(), 0);

        // the line is edited, then deleted, from the entry editor
        editLine(saved, R.id.layoutExpense, ExpenseAddActivity.class, editor -> {
            ((EditText) editor.findViewById(R.id.amountValue)).setText("35");
            editor.findViewById(R.id.btnSave).performClick();
        });
        // After the update the first stored line reads the edited 35.
        assertEquals(35, expenses.listByTimeId(saved.getId()).get(0).getAmount(), 0);
        editLine(saved, R.id.layoutExpense, ExpenseAddActivity.class,
                editor -> editor.findViewById(R.id.btnDelete).performClick());
        // Delete in the line editor, followed by the update in editLine, leaves the entry with no
        // stored lines.
        assertTrue(expenses.listByTimeId(saved.getId()).isEmpty());
    }

    /**
     * Adds an entry through TranxAddActivity (duplicate of an unsaved entry) with one line made in
     * the child editor that the add button opens; returns the stored entry.
     */
    static <T extends Activity> Time saveEntry(SQLiteDatabase db, String projectName, int addButton,
            Class<T> editorClass, Consumer<T> fill) {
        Project project = new Project();
        project.setName(projectName);
        ProjectDao projects = new ProjectDao(db);
        projects.insert(project);
        // The stored project is looked up by name to get its id; if several share the name, the
        // last one listed wins.
        for (Project each : projects.listProjects()) {
            if (each.getName().equals(projectName)) {
                project = each;
            }
        }
        // The Time has no id, so TranxAddActivity gets an unsaved entry; a line added in the first
        // test ends up with the date2 and time2 set here.
        Time time = new Time();
        time.setProjectId(project.getId());
        time.setProjectName(projectName);
        time.setClientName("C");
        time.setDate1("2024-03-05");
        time.setDate2("2024-03-05");
        time.setTime1("09:00");
        time.setTime2("11:00");
        TranxAddActivity entry = startEntry(time);
        // The add button starts the child editor, and child takes the next started intent, so
        // nothing else may start an activity in between.
        entry.findViewById(addButton).performClick();
        child(entry, editorClass, fill);
        // btnDup stores the entry together with its new line; finishing shows the entry accepted
        // it.
        entry.findViewById(R.id.btnDup).performClick();
        assertTrue(entry.isFinishing());
        // The entry is read back by project name alone, ordered by rowid, and the first match is
        // returned with its database id and amounts.
        return new TimeDao(db).listTimes(" and projectName='" + projectName + "'", "rowid").get(0);
    }

    /** Opens the first line of the stored entry in its editor, then updates the entry. */
    static <T extends Activity> void editLine(Time saved, int layoutId, Class<T> editorClass, Consumer<T> change) {
        // The saved Time, now with its id, is reopened through the same action_type 2 start as a
        // new entry.
        TranxAddActivity entry = startEntry(saved);
        ((LinearLayout) entry.findViewById(layoutId)).getChildAt(0).performClick();
        child(entry, editorClass, change);
        // btnUpdate stores the entry with the child's change; finishing shows it accepted the
        // update.
        entry.findViewById(R.id.btnUpdate).performClick();
        assertTrue(entry.isFinishing());
    }

    /** Runs the editor the entry started, then hands its result back to the entry. */
    private static <T extends Activity> void child(TranxAddActivity entry, Class<T> editorClass, Consumer<T> use) {
        // Takes the intent the entry just started off the shadow's queue; the same intent later
        // serves as the request when the result goes back.
        Intent started = shadowOf(entry).getNextStartedActivity();
        // Building the editor from that intent gives it the extras the entry put there, as if
        // Android had started it.
        T editor = Robolectric.buildActivity(editorClass, started).setup().get();
        use.accept(editor);
        // The editor's result code and data reach the entry's onActivityResult, as Android would
        // deliver them once the editor finishes.
        shadowOf(entry).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static TranxAddActivity startEntry(Time time) {
        // action_type 2 with a time extra opens both the new entry in saveEntry and the stored one
        // in editLine.
        Intent intent = new Intent().putExtra("action_type", 2).putExtra("time", time);
        return Robolectric.buildActivity(TranxAddActivity.class, intent).setup().get();
    }

    @Test
    public void categoryAddedThenPickedFillsTheExpense() {
        // action_type 4 is the mode the expense editor starts the list in, as asserted below; in
        // this mode a tap picks a category and finishes the list.
        ExCategoryActivity list = startCategories(4);
        list.findViewById(R.id.btnAdd).performClick();
        // The add dialog is saved with Parking and 12.5, which gives the one row counted next.
        saveDialog("Parking", "12.5");
        ListView listView = (ListView) list.findViewById(R.id.listCategory);
        assertEquals(1, listView.getAdapter().getCount());
        // Tapping the row finishes the list with RESULT_OK and a result intent that holds the
        // picked category.
        shadowOf(listView).performItemClick(0);
        ShadowActivity picked = shadowOf(list);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, picked.getResultCode());

        ExpenseAddActivity editor = startExpense(new Intent());
        editor.findViewById(R.id.btnCategory).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ExCategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("action_type", 0));
        // The list's own result intent is handed to the editor, so the whole pick path from list
        // to editor is exercised.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, picked.getResultIntent());
        assertEquals("Parking", text(editor, R.id.categoryValue));
        assertEquals("12.5", text(editor, R.id.amountValue));

        ((EditText) editor.findViewById(R.id.notesValue)).setText("garage");
        editor.findViewById(R.id.btnSave).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        Expense expense = result.getParcelableExtra("expense");
        assertEquals("Parking", expense.getCategoryName());
        assertEquals(12.5, expense.getAmount(), 0);
        // The expense date comes from the dateStart extra that startExpense puts on every intent.
        assertEquals("2024-03-04", expense.getExpenseDate());
        assertEquals("garage", expense.getNotes());
        // Action 1 is the new-expense default set by startExpense, and it comes back unchanged.
        assertEquals(1, result.getIntExtra("action", 0));

        // the next new expense starts with the last category, amount and note
        ExpenseAddActivity next = startExpense(new Intent());
        assertEquals("Parking", text(next, R.id.categoryValue));
        assertEquals("12.5", text(next, R.id.amountValue));
        assertEquals("garage", text(next, R.id.notesValue));
    }

    @Test
    public void categoriesAreEditedAndDeleted() {
        // action_type 0 is not pick mode, so the taps below edit rows instead of finishing the
        // list.
        ExCategoryActivity list = startCategories(0);
        list.findViewById(R.id.btnAdd).performClick();
        Dialog dialog = saveDialog("", "3");
        // an empty name keeps the dialog open with an error and stores nothing
        assertTrue(dialog.isShowing());
        assertNotNull(((EditText) dialog.findViewById(R.id.valCategoryName)).getError());
        assertTrue(categories().isEmpty());
        // The refused dialog is still the latest one, so saving it with a valid name stores Taxi.
        saveDialog("Taxi", "3");
        list.findViewById(R.id.btnAdd).performClick();
        // An empty amount does not block saving: Meal is stored, as the list read after the edit
        // shows.
        saveDialog("Meal", "");

        // outside pick mode a tap edits the category
        ListView listView = (ListView) list.findViewById(R.id.listCategory);
        // Position 1 holds Taxi at this point, since after the edit Meal is unchanged and Taxi is
        // gone; the tap opens the dialog that saveDialog fills with Cab and 4.
        shadowOf(listView).performItemClick(1);
        assertFalse(list.isFinishing());
        saveDialog("Cab", "4");
        List<ExCategory> stored = categories();
        assertEquals("Cab", stored.get(0).getName());
        assertEquals(4, stored.get(0).getAmount(), 0);
        assertEquals("Meal", stored.get(1).getName());

        // The long-click listener is called directly at position 1, which now holds Meal, since
        // deleting it leaves only Cab; it opens the dialog whose delete button is tapped next.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        stored = categories();
        assertEquals(1, stored.size());
        assertEquals("Cab", stored.get(0).getName());
        // The adapter drops to one row, so the shown list is refreshed after the delete, not just
        // the table.
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void expenseEditorInputErrorsAndDelete() {
        ExpenseAddActivity editor = startExpense(new Intent());
        // With no category picked, save sets an error on the category field and leaves the editor
        // open.
        editor.findViewById(R.id.btnSave).performClick();
        assertNotNull(((TextView) editor.findViewById(R.id.categoryValue)).getError());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.btnCategory).performClick();
        // A category with amount 0 is answered directly; the save that follows is refused with an
        // error on the amount field.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("expenseCategory", new ExCategory(1, "Fuel", 0)));
        editor.findViewById(R.id.btnSave).performClick();
        assertNotNull(((EditText) editor.findViewById(R.id.amountValue)).getError());
        assertFalse(editor.isFinishing());

        // an existing expense shows the delete row, which returns action 3 at its position
        Expense expense = new Expense();
        expense.setCategoryName("Fuel");
        expense.setAmount(20);
        // Action 2 with an expense and a position opens the editor on an existing expense, and the
        // delete row is then visible.
        ExpenseAddActivity edit = startExpense(new Intent().putExtra("expense", expense)
                .putExtra("position", 2).putExtra("action", 2));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layoutDelete).getVisibility());
        edit.findViewById(R.id.btnDelete).performClick();
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(3, result.getIntExtra("action", 0));
        assertEquals(2, result.getIntExtra("position", 0));
        // The returned expense has no notes, as none were set on the one passed in.
        assertNull(((Expense) result.getParcelableExtra("expense")).getNotes());
    }

    private static ExCategoryActivity startCategories(int actionType) {
        Intent intent = new Intent().putExtra("action_type", actionType);
        return Robolectric.buildActivity(ExCategoryActivity.class, intent).setup().get();
    }

    private static ExpenseAddActivity startExpense(Intent intent) {
        // Every expense editor gets dateStart and timeEnd; the action defaults to 1 only when the
        // caller set none, so the edit case keeps its 2.
        intent.putExtra("dateStart", "2024-03-04").putExtra("timeEnd", "17:00");
        if (!intent.hasExtra("action")) {
            intent.putExtra("action", 1);
        }
        return Robolectric.buildActivity(ExpenseAddActivity.class, intent).setup().get();
    }

    private static Dialog saveDialog(String name, String amount) {
        // The latest dialog is the category dialog opened by the add button or a row tap, or one
        // still open after a refused save.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.valCategoryName)).setText(name);
        ((EditText) dialog.findViewById(R.id.valCategoryAmount)).setText(amount);
        dialog.findViewById(R.id.btnSave).performClick();
        // Returned so a caller can check that a refused save left the dialog showing.
        return dialog;
    }

    private static List<ExCategory> categories() {
        DatabaseManager manager = DatabaseManager.getInstance();
        // Reads the stored categories through its own open and close of the shared manager.
        List<ExCategory> list = new ExpenseCategoryDao(manager.openDatabase()).listCategories();
        manager.closeDatabase();
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
