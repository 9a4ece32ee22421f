/*
 * Drives the project screens through Robolectric against the shared database. The tests add a
 * project with a weekly overtime tier from the main screen and edit a stored project so that its
 * new name reaches the TIMES rows. They also pick a project as a result, delete one, and check the
 * tier rules of the overtime dialogs. openDatabase empties the PROJECT and TIMES tables before
 * each test and closeDatabase releases the connection afterwards. Screens are chained by taking
 * each started intent from the shadow and building the next activity with it. The helpers pick a
 * row in the latest list dialog, fill the four tier fields, and check and dismiss the latest
 * message dialog.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.view.ListDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.bean.Project;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.view.DailyOtDialog;
import com.dormevo.pay.time.view.WeeklyOtDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    /**
     * Connection from DatabaseManager, used through ProjectDao and raw queries to read back what
     * the screens saved.
     */
    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        // Emptying both tables lets each test treat the first listed project, index 0 or row 0, as
        // the one it created.
        db = DatabaseManager.getInstance().openDatabase();
        db.delete("PROJECT", null, null);
        db.delete("TIMES", null, null);
    }

    @After
    public void closeDatabase() {
        // Matches the openDatabase call made in openDatabase, once per test.
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void projectWithWeeklyOvertimeIsSavedAndListed() {
        // Starting from the main screen also checks that btnMainProject launches the list whose
        // intent is used next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainProject).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        ActivityController<ProjectActivity> controller =
                Robolectric.buildActivity(ProjectActivity.class, list).setup();
        ProjectActivity projects = controller.get();
        // btnAdd starts the add screen, which is built from the intent it recorded.
        projects.findViewById(R.id.btnAdd).performClick();
        ProjectAddActivity add = Robolectric.buildActivity(ProjectAddActivity.class,
                shadowOf(projects).getNextStartedActivity()).setup().get();

        ((EditText) add.findViewById(R.id.valProject)).setText("Harbour");
        ((EditText) add.findViewById(R.id.valRate)).setText("40");
        // The bill method, overtime type and tiers are chosen through the library's list dialog
        // and the overtime dialog, not typed in.
        add.findViewById(R.id.valBillMethod).performClick();
        pick(6); // round down to the hour, id 10
        add.findViewById(R.id.valOtType).performClick();
        pick(2); // weekly, which opens its tiers
        Dialog weekly = ShadowDialog.getLatestDialog();
        assertTrue(weekly instanceof WeeklyOtDialog);
        // Tiers are 150% after 40 hours and 200% after 50 hours, in ascending order, so the dialog
        // accepts them and closes; the label shows the hours with one decimal, as 40.0h.
        setOt(weekly, "40", "150", "50", "200");
        weekly.findViewById(R.id.btnSave).performClick();
        assertFalse(weekly.isShowing());
        assertEquals("150%x after 40.0h, 200%x after 50.0h",
                ((TextView) add.findViewById(R.id.valWeeklyOt)).getText().toString());
        add.findViewById(R.id.btnSave).performClick();
        // Saving finishes the add screen; the stored project is then read straight from
        // ProjectDao.
        assertTrue(add.isFinishing());

        Project p = new ProjectDao(db).listProjects().get(0);
        assertEquals("Harbour", p.getName());
        assertEquals(40.0, p.getPrice(), 0.001);
        // Row 6 of the bill method list must be stored as method id 10, and row 2 of the overtime
        // list as type 2.
        assertEquals(10, p.getMethodId());
        assertEquals(2, p.getOtType());
        assertEquals(40f, p.getWeeklyOtHr1(), 0.001);
        assertEquals(200f, p.getWeeklyOtRate2(), 0.001);

        // The list screen is expected to show the new project once it passes through pause and
        // resume, as it does on returning from the add screen.
        controller.pause().resume();
        assertEquals(1, ((ListView) projects.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void editRenamesTimesKeepsBillMethodFlatRateAndPick() {
        // Stored directly with bill method 11 and a weekly tier, so the editor has values to keep
        // or replace.
        Project stored = new Project();
        stored.setName("Old");
        stored.setMethodId(11);
        stored.setOtType(2);
        stored.setWeeklyOtHr1(40);
        stored.setWeeklyOtRate1(150);
        new ProjectDao(db).insert(stored);
        // The generated id is read back from the list, where this project is the only row.
        long id = new ProjectDao(db).listProjects().get(0).getId();
        // The time entry refers to the project by both name and id, so a rename can be checked on
        // TIMES.
        db.execSQL("insert into TIMES (projectName, project) values (?, ?)", new Object[] { "Old", id });

        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        ListView listView = (ListView) projects.findViewById(R.id.listView);
        // Clicking row 0 in the default mode opens the editor for that project.
        listView.performItemClick(null, 0, 0);
        ProjectAddActivity edit = Robolectric.buildActivity(ProjectAddActivity.class,
                shadowOf(projects).getNextStartedActivity()).setup().get();
        assertEquals("Old", ((EditText) edit.findViewById(R.id.valProject)).getText().toString());
        ((EditText) edit.findViewById(R.id.valProject)).setText("New");
        // Clicking the rate label opens a popup menu; choosing menuFlate switches to a flat rate,
        // shown in the label and stored as rate type 1.
        edit.findViewById(R.id.lbRate).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menuFlate));
        assertEquals(edit.getString(R.string.lbFlatRate), ((TextView) edit.findViewById(R.id.lbRate)).getText());
        edit.findViewById(R.id.btnSave).performClick();

        Project p = new ProjectDao(db).getProject(id);
        assertEquals("New", p.getName());
        // Bill method 11 survives the edit although the test never touches it.
        assertEquals(11, p.getMethodId());
        assertEquals(1, p.getRateType());
        assertEquals(0, p.getOtType());
        // The rename is carried to TIMES.projectName for the entry inserted above.
        Cursor c = db.rawQuery("select projectName from TIMES", null);
        c.moveToFirst();
        assertEquals("New", c.getString(0));
        c.close();

        Intent pickIntent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class);
        // Action type 4 opens the list as a picker, so a row click returns the project as the
        // activity result instead of opening the editor.
        pickIntent.putExtra("action_type", 4);
        ProjectActivity picker = Robolectric.buildActivity(ProjectActivity.class, pickIntent).setup().get();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Project picked = shadowOf(picker).getResultIntent().getParcelableExtra("project");
        assertEquals(id, picked.getId());

        // The first list screen is reused to open the editor for row 0 again, this time to delete.
        listView.performItemClick(null, 0, 0);
        ProjectAddActivity delete = Robolectric.buildActivity(ProjectAddActivity.class,
                shadowOf(projects).getNextStartedActivity()).setup().get();
        delete.findViewById(R.id.btnDelete).performClick();
        assertTrue(new ProjectDao(db).listProjects().isEmpty());
    }

    @Test
    public void overtimeDialogsRefuseIncompleteOrUnorderedTiers() {
        // Built without an intent, so the screen starts as a new project.
        ProjectAddActivity add = Robolectric.buildActivity(ProjectAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.valProject)).setText("P");
        add.findViewById(R.id.valOtType).performClick();
        pick(2);
        Dialog weekly = ShadowDialog.getLatestDialog();
        // The hours are out of order (50 before 40), so saving shows msgOt and the dialog stays
        // open.
        setOt(weekly, "50", "150", "40", "200");
        weekly.findViewById(R.id.btnSave).performClick();
        assertMessage(R.string.msgOt);
        assertTrue(weekly.isShowing());
        weekly.findViewById(R.id.btnCancel).performClick();
        // an overtime type without tiers cannot be saved
        add.findViewById(R.id.btnSave).performClick();
        // Cancelling left the weekly type without tiers, so save is refused and the error is set
        // on the weekly label.
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.errorEmpty),
                ((TextView) add.findViewById(R.id.valWeeklyOt)).getError().toString());

        add.findViewById(R.id.valOtType).performClick();
        pick(1);
        Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily instanceof DailyOtDialog);
        // A first tier without a rate gives msgOt1; a second tier with hours but no rate gives
        // msgOt2.
        setOt(daily, "8", "", "", "");
        daily.findViewById(R.id.btnSave).performClick();
        assertMessage(R.string.msgOt1);
        setOt(daily, "8", "150", "10", "");
        daily.findViewById(R.id.btnSave).performClick();
        assertMessage(R.string.msgOt2);
        setOt(daily, "8", "150", "10", "200");
        ((EditText) daily.findViewById(R.id.valOtHr3)).setText("175");
        // The valOtHr3 field is what the saved project returns from getWeekendOtRate, 175 here.
        daily.findViewById(R.id.btnSave).performClick();
        assertFalse(daily.isShowing());
        add.findViewById(R.id.btnSave).performClick();
        List<Project> saved = new ProjectDao(db).listProjects();
        assertEquals(175f, saved.get(0).getWeekendOtRate(), 0.001);
    }

    /**
     * Clicks a row of the latest ListDialog, passing the row number as both position and id.
     */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ListDialog);
        ((ListView) dialog.findViewById(IdResources.listView)).performItemClick(null, row, row);
    }

    private static void setOt(Dialog dialog, String hr1, String rate1, String hr2, String rate2) {
        ((EditText) dialog.findViewById(R.id.valOtHr1)).setText(hr1);
        ((EditText) dialog.findViewById(R.id.valOtRate1)).setText(rate1);
        ((EditText) dialog.findViewById(R.id.valOtHr2)).setText(hr2);
        ((EditText) dialog.findViewById(R.id.valOtRate2)).setText(rate2);
    }

    /**
     * Compares the title of the latest MessageDialog with the string resource, then dismisses it
     * so that the next lookup finds the next dialog.
     */
    private static void assertMessage(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals(dialog.getContext().getString(message),
                ((TextView) dialog.findViewById(IdResources.msgTitle)).getText().toString());
        dialog.dismiss();
    }
}
