package com.dormevo.pay.time;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dormevo.pay.time.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAddActivityTest {

    @Test
    public void newInvoiceStartsAtNumberOne() {
        DatabaseManager.getInstance().openDatabase().delete("INVOICE", null, null);
        DatabaseManager.getInstance().closeDatabase();
        InvoiceAddActivity editor = Robolectric.buildActivity(InvoiceAddActivity.class).setup().get();
        assertEquals("1", ((EditText) editor.findViewById(R.id.invNum)).getText().toString());
    }
}
