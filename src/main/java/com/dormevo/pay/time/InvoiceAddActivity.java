package com.dormevo.pay.time;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.ConfirmDialog;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ExpenseDao;
import com.dormevo.pay.time.database.InvoiceDao;
import com.dormevo.pay.time.database.MileageDao;
import com.dormevo.pay.time.export.InvoiceBuilder;
import com.dormevo.pay.time.export.Settings;
import com.dormevo.pay.time.view.DiscountDialog;
import com.dormevo.pay.time.view.PaidDialog;
import com.dormevo.pay.time.view.TaxDialog;

import java.util.ArrayList;

/**
 * The invoice editor: for one client, the time entries picked in TimePickerActivity, the number,
 * create and due dates, discount, tax and paid amount. Action type 1 starts a new invoice, 2 edits
 * the one with the extra "invoiceId"; saving returns RESULT_OK.
 */
public class InvoiceAddActivity extends BaseActivity implements View.OnClickListener {

    Invoice invoice;
    TextView createDateText;
    TextView dueDateText;
    TextView discountText;
    TextView dueText;
    TextView taxAmountText;
    TextView paidText;
    TextView taxNameText;
    View dueDateLayout;
    EditText fileNameEdit;
    ExpenseDao expenseDao;
    MileageDao mileageDao;
    InvoiceDao invoiceDao;
    TaskCallback pdfTaskCallback;

    private EditText invoiceNumEdit;
    private EditText commentsEdit;
    private TextView clientText;
    private TextView timesText;
    private TextView subtotalText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_add);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        invoiceDao = new InvoiceDao(db);
        expenseDao = new ExpenseDao(db);
        mileageDao = new MileageDao(db);
        pdfTaskCallback = new InvoicePdfTaskCallback(this);

        invoiceNumEdit = (EditText) findViewById(R.id.invNum);
        clientText = (TextView) findViewById(R.id.invClient);
        timesText = (TextView) findViewById(R.id.invTimes);
        subtotalText = (TextView) findViewById(R.id.invSubtotal);
        createDateText = (TextView) findViewById(R.id.invCreateDate);
        dueDateLayout = findViewById(R.id.dueDateLayout);
        dueDateText = (TextView) findViewById(R.id.invDueDate);
        discountText = (TextView) findViewById(R.id.invDiscount);
        taxNameText = (TextView) findViewById(R.id.invTaxName);
        taxAmountText = (TextView) findViewById(R.id.invTaxAmount);
        paidText = (TextView) findViewById(R.id.invPaid);
        dueText = (TextView) findViewById(R.id.invDue);
        commentsEdit = (EditText) findViewById(R.id.invComments);
        fileNameEdit = (EditText) findViewById(R.id.invFileName);
        for (int id : new int[] { R.id.invClient, R.id.invTimes, R.id.invCreateDate, R.id.btnDueDate,
                R.id.invDiscount, R.id.invTax, R.id.invPaid, R.id.btnSave, R.id.btnPdf }) {
            findViewById(id).setOnClickListener(this);
        }

        // The default is 1, so a missing action type starts a new invoice.
        if (getIntent().getIntExtra("action_type", 1) == 2) {
            setTitle(R.string.titleInvoiceUpdate);
            invoice = invoiceDao.getInvoice(getIntent().getLongExtra("invoiceId", 0));
            // The client row may be gone; the invoice keeps the id and name it was saved with.
            if (invoice.getClient() == null) {
                Client client = new Client();
                client.setId(invoice.getClientId());
                client.setName(invoice.getClientName());
                invoice.setClient(client);
            }
        } else {
            setTitle(R.string.titleInvoiceAdd);
            invoice = new Invoice();
            // The new number follows the highest stored one.
            invoice.setInvoiceNum(nextInvoiceNum(invoiceDao.getMaxInvoiceNum()));
            invoice.setCreateDate(DateUtils.getToday());
            invoice.setPdfTitle(getString(R.string.lbInvoice));
            // A new invoice starts with the tax and remark of the settings.
            Settings settings = new Settings(this);
            invoice.setComments(settings.getRemark());
            // The settings go through the same callback as the tax dialog's result, in the order
            // rate, name, number and deduction flag. This sets a new invoice's tax fields the same
            // way as a pick does.
            new TaxSelectedCallback(this).onResult(new String[] { String.valueOf(settings.getTaxRate()),
                    settings.getTaxName(), settings.getTaxNumber(), String.valueOf(settings.getTaxDeduction()) });
        }

        invoiceNumEdit.setText(invoice.getInvoiceNum());
        clientText.setText(invoice.getClient().getName());
        createDateText.setText(DateUtils.formatDate(invoice.getCreateDate(), datePattern));
        if (!TextUtils.isEmpty(invoice.getDueDate())) {
            // A stored due date fills its views through the same callback as a picked date.
            new DueDateCallback(this).onResult(invoice.getDueDate());
        }
        commentsEdit.setText(invoice.getComments());
        fileNameEdit.setText(invoice.getPdfFile());
        // This runs last, after the client, tax and due date are in place.
        updateTotals();
    }

    /**
     * The number after the highest one so far, or empty when that one is not a number.
     */
    private static String nextInvoiceNum(String maxInvoiceNum) {
        if (TextUtils.isEmpty(maxInvoiceNum)) {
            // With no invoice yet, numbering starts at 1.
            return "1";
        }
        try {
            // Surrounding spaces are ignored. For example, " 42 " gives "43".
            return String.valueOf(Long.parseLong(maxInvoiceNum.trim()) + 1);
        } catch (NumberFormatException e) {
            // A number such as "INV-7" cannot be incremented, so the field is left empty for the
            // user to type.
            return "";
        }
    }

    /**
     * Sums the picked entries' time, expense and mileage amounts into the subtotal, then applies
     * the discount, tax and paid rules of the callbacks and shows the results.
     */
    private void updateTotals() {
        double timeTotal = 0;
        double expenseTotal = 0;
        double mileageTotal = 0;
        for (Time time : invoice.getTimes()) {
            timeTotal += time.getAmount();
            expenseTotal += time.getExpenseAmount();
            mileageTotal += time.getMileageAmount();
        }
        invoice.setTimeTotal(InvoiceBuilder.roundAmount(timeTotal));
        invoice.setExpenseTotal(InvoiceBuilder.roundAmount(expenseTotal));
        invoice.setMileageTotal(InvoiceBuilder.roundAmount(mileageTotal));
        // The subtotal rounds the raw sum once, so it can differ by a cent from the sum of the
        // three rounded totals.
        invoice.setSubtotal(InvoiceBuilder.roundAmount(timeTotal + expenseTotal + mileageTotal));
        timesText.setText(getString(R.string.lbTimesPicked, invoice.getTimes().size()));
        subtotalText.setText(FormatUtils.formatWithLiteral(invoice.getSubtotal(), currencySign));
        taxNameText.setText(invoice.getTaxName());
        // The discount and paid callbacks are rerun with their current values, so the amounts they
        // derive follow the new subtotal.
        new DiscountCallback(this).onResult(String.valueOf(invoice.getDiscountRate()));
        new PaidCallback(this).onResult(invoice.getPaid());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invClient) {
            Intent intent = new Intent(this, ClientActivity.class);
            intent.putExtra("action_type", 4);
            // Request code 2 returns the picked client to onActivityResult.
            startActivityForResult(intent, 2);
        } else if (id == R.id.invTimes) {
            // Entries are picked per client, so a client must be chosen first. Id 0 means none is
            // chosen yet.
            if (invoice.getClient().getId() == 0) {
                showMessage(R.string.msgPickClient);
                return;
            }
            Intent intent = new Intent(this, TimePickerActivity.class);
            intent.putExtra("client", invoice.getClient().getName());
            intent.putExtra("invoiceId", invoice.getId());
            // The current picks are passed along so the picker starts from them.
            intent.putParcelableArrayListExtra("times", new ArrayList<Time>(invoice.getTimes()));
            startActivityForResult(intent, 8);
        } else if (id == R.id.invCreateDate) {
            DateDialog dialog = new DateDialog(this, invoice.getCreateDate());
            dialog.setResultListener(new CreateDateCallback(this));
            dialog.show();
        } else if (id == R.id.btnDueDate) {
            DateDialog dialog = new DateDialog(this, invoice.getDueDate());
            dialog.setResultListener(new DueDateCallback(this));
            dialog.show();
        } else if (id == R.id.invDiscount) {
            DiscountDialog dialog = new DiscountDialog(this, invoice.getDiscountRate());
            dialog.setResultListener(new DiscountCallback(this));
            dialog.show();
        } else if (id == R.id.invTax) {
            // A deduction is kept as a negative rate; the dialog takes the rate without its sign.
            TaxDialog dialog = new TaxDialog(this, new String[] { FormatUtils.formatOrEmpty(Math.abs(invoice.getTaxRate())),
                    invoice.getTaxName(), invoice.getTaxNum(), String.valueOf(invoice.isTaxDeduction()) });
            dialog.setResultListener(new TaxSelectedCallback(this));
            dialog.show();
        } else if (id == R.id.invPaid) {
            PaidDialog dialog = new PaidDialog(this, invoice.getTotal(), invoice.getPaid(), currencySign);
            dialog.setResultListener(new PaidCallback(this));
            dialog.show();
        } else if (id == R.id.btnPdf) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(R.string.msgCreatePdf);
            dialog.setResultListener(new InvoicePdfProgressCallback(this, dialog));
            dialog.show();
        } else if (id == R.id.btnSave) {
            saveInvoice();
        }
    }

    private void saveInvoice() {
        // An invoice needs at least one picked time entry.
        if (invoice.getTimes().isEmpty()) {
            showMessage(R.string.msgPickTimes);
            return;
        }
        takeTypedFields();
        invoiceDao.saveInvoice(invoice);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Copies the typed number and comments into the invoice, with its status from what is due;
     * Save and Create PDF both store the invoice as it stands on the screen.
     */
    void takeTypedFields() {
        invoice.setInvoiceNum(invoiceNumEdit.getText().toString());
        invoice.setComments(commentsEdit.getText().toString());
        // An invoice due less than half a cent is paid (status 1), as DatabaseHelper rules.
        invoice.setStatus(Math.abs(invoice.getDue()) < 0.005 ? (short) 1 : (short) 0);
    }

    private void showMessage(int message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessageRes(message);
        messageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the invoice as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            // ClientActivity puts the picked client under "client".
            Client client = data.getParcelableExtra("client");
            // The picked entries belong to the former client.
            if (client.getId() != invoice.getClient().getId()) {
                invoice.getTimes().clear();
            }
            invoice.setClient(client);
            invoice.setClientId(client.getId());
            invoice.setClientName(client.getName());
            clientText.setText(client.getName());
        } else if (requestCode == 8) {
            ArrayList<Time> times = data.getParcelableArrayListExtra("times");
            // The picker's result replaces the picked entries rather than adding to them.
            invoice.setTimes(times);
        }
        // Totals are recomputed after a client change, which may have cleared the entries, and
        // after new picks.
        updateTotals();
    }

    @Override
    protected void onDestroy() {
        // This closes the database opened in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
