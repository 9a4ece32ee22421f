/*
 * Walks one client through the client list: it is added through the editor dialog, renamed, picked
 * from the project editor and deleted. After each step the test checks the CLIENT, TIMES and
 * PROJECT tables directly through the shared database. @Before opens the database and empties the
 * three tables, so list counts and row positions start from zero, and @After closes it.
 */
package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {

    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        db = DatabaseManager.getInstance().openDatabase();
        db.delete("CLIENT", null, null);
        db.delete("PROJECT", null, null);
        db.delete("TIMES", null, null);
    }

    @After
    public void closeDatabase() {
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void clientAddedRenamedPickedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMainClient).performClick();
        ClientActivity clients = Robolectric.buildActivity(ClientActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView listView = (ListView) clients.findViewById(R.id.listView);

        clients.findViewById(R.id.btnAdd).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        // Saving with every field empty must leave the editor open.
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isShowing()); // a client needs a name
        ((EditText) editor.findViewById(R.id.valName)).setText("Acme");
        ((EditText) editor.findViewById(R.id.valEmail)).setText("acme@example.com");
        ((EditText) editor.findViewById(R.id.valReferenceNum)).setText("R-7");
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        // Two TIMES rows refer to clients by name: one matches Acme and one holds an apostrophe.
        // The rename must rewrite only the first and leave the quoted name as it was.
        db.execSQL("insert into TIMES (clientName) values (?)", new Object[] { "Acme" });
        db.execSQL("insert into TIMES (clientName) values (?)", new Object[] { "Other's" });

        // A null view is enough; the tap opens the first client in the editor, prefilled with its
        // saved fields.
        listView.performItemClick(null, 0, 0);
        editor = ShadowDialog.getLatestDialog();
        assertEquals("R-7", ((EditText) editor.findViewById(R.id.valReferenceNum)).getText().toString());
        ((EditText) editor.findViewById(R.id.valName)).setText("Acme Ltd");
        editor.findViewById(R.id.btnSave).performClick();
        List<Client> stored = new ClientDao(db).listClients();
        assertEquals("Acme Ltd", stored.get(0).getName());
        assertEquals("acme@example.com", stored.get(0).getEmail());
        // Ordering by rowid keeps insert order, so the first row is the renamed client's and the
        // second the unrelated one.
        Cursor c = db.rawQuery("select clientName from TIMES order by rowid", null);
        c.moveToFirst();
        assertEquals("Acme Ltd", c.getString(0));
        c.moveToNext();
        assertEquals("Other's", c.getString(0));
        c.close();

        // picked from the project editor
        ProjectAddActivity project = Robolectric.buildActivity(ProjectAddActivity.class).setup().get();
        // Tapping the client field starts ClientActivity for a result. The test completes the
        // round trip itself by handing the picker's result intent back to the project activity.
        project.findViewById(R.id.valClient).performClick();
        Intent pick = shadowOf(project).getNextStartedActivity();
        ClientActivity picker = Robolectric.buildActivity(ClientActivity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(project).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Acme Ltd", ((TextView) project.findViewById(R.id.valClient)).getText().toString());
        ((EditText) project.findViewById(R.id.valProject)).setText("Site");
        project.findViewById(R.id.btnSave).performClick();
        Cursor p = db.rawQuery("select clientId from PROJECT", null);
        p.moveToFirst();
        // The saved project stores the client's id rather than its name, so it must equal the id
        // the DAO reports for the renamed client.
        assertEquals(stored.get(0).getId(), p.getLong(0));
        p.close();

        // Reuses the original list view after the picker. Deleting through the editor must both
        // empty that list and remove the row from CLIENT.
        listView.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(0, listView.getAdapter().getCount());
        assertTrue(new ClientDao(db).listClients().isEmpty());
    }
}
