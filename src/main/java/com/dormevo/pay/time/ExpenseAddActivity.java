/*
 * A form screen for adding or editing one expense, which hands the result back to the screen that
 * started it. onCreate reads the caller's extras and fills the form, either from a passed expense
 * or from a new one. onClick sends the category row to a category picker and the date and time
 * rows to dialogs. It also validates and returns the expense on save, or returns it with action 3
 * on delete. onActivityResult copies the picked category's name and amount into both the form and
 * the shared expense object, which save later returns.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.finance.library.view.TimeDialog;
import com.dormevo.pay.time.bean.ExCategory;
import com.dormevo.pay.time.bean.Expense;

public class ExpenseAddActivity extends BaseActivity implements View.OnClickListener {

    private Button saveButton;
    private Button deleteButton;
    private Button cancelButton;
    private LinearLayout deleteLayout;
    private LinearLayout categoryButton;
    private TextView categoryText;
    private EditText amountEdit;
    private LinearLayout dateButton;
    TextView dateText;
    private LinearLayout timeButton;
    TextView timeText;
    private EditText notesEdit;


    Expense expense;
    /**
     * Passed through unchanged to the result intent so the caller can tell which list row the
     * result belongs to.
     */
    private int listPosition;
    private int actionType;
    private String startDate;
    private String endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_add);
        // Reads the caller's extras for the expense, list position, action, default date and
        // default time.
        Bundle bundle = getIntent().getExtras();

        expense = bundle.getParcelable("expense");
        listPosition = bundle.getInt("position");
        actionType = bundle.getInt("action");
        startDate = bundle.getString("dateStart");
        endTime = bundle.getString("timeEnd");


        categoryButton = (LinearLayout) findViewById(R.id.btnCategory);
        categoryButton.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.categoryValue);


        dateText = (TextView) findViewById(R.id.dateValue);
        timeText = (TextView) findViewById(R.id.timeValue);
        amountEdit = (EditText) findViewById(R.id.amountValue);

        notesEdit = (EditText) findViewById(R.id.notesValue);
        amountEdit.setOnClickListener(this);
        amountEdit.setSelectAllOnFocus(true);
        notesEdit.setOnClickListener(this);
        notesEdit.setSelectAllOnFocus(true);

        dateButton = (LinearLayout) findViewById(R.id.btnDate);
        dateButton.setOnClickListener(this);
        timeButton = (LinearLayout) findViewById(R.id.btnTime);
        timeButton.setOnClickListener(this);

        // action buttons
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        deleteLayout=(LinearLayout) findViewById(R.id.layoutDelete);
        int titleId;
        // A passed expense means edit mode, so the delete row is shown; otherwise the title is the
        // add title and a new expense is built.
        if (expense != null) {
            titleId = R.string.titleUpdateExpense;
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            if(reuseLastValues){
                // restore the last saved expense values
                expense=new Expense();
                expense.setCategoryName(preferences.getString(Expense.exCategoryName,""));
                // The amount is stored as a string, so the default "0" fills in when nothing has
                // been saved yet.
                expense.setAmount(FormatUtils.parseDouble(preferences.getString(Expense.exAmount,"0")));
                expense.setNotes(preferences.getString(Expense.exNote,""));
                expense.setExpenseDate(startDate);
                expense.setExpenseTime(endTime);
            }else{
                expense = new Expense();
                expense.setExpenseDate(startDate);
                expense.setExpenseTime(endTime);
            }
            titleId = R.string.titleAddExpense;
        }
        setTitle(titleId);

        // show data
        categoryText.setText(expense.getCategoryName());
        // The stored date and time are reformatted for display with the inherited datePattern and
        // timeFormat.
        dateText.setText(DateUtils.formatDate(expense.getExpenseDate(),datePattern));
        timeText.setText(DateUtils.formatTime(expense.getExpenseTime(),timeFormat));
        amountEdit.setText(FormatUtils.formatOrEmpty(expense.getAmount()));
        notesEdit.setText(expense.getNotes());

    }

    /**
     * handle button event.
     */
    @Override
    public void onClick(final View v) {
        // Clicks are sorted first by view type and then by identity, because the rows are
        // LinearLayouts and the actions are Buttons.
        if (v instanceof LinearLayout) {
            if (v == categoryButton) {
                Intent intent = new Intent();
                intent.setClass(ExpenseAddActivity.this, ExCategoryActivity.class);
                intent.putExtra("action_type", 4);
                // Request code 7 is the only code that onActivityResult acts on.
                startActivityForResult(intent, 7);
            } else if (v == dateButton) {
                DateDialog dialog = new DateDialog(ExpenseAddActivity.this, expense
                        .getExpenseDate());
                // The callback gets this activity so the picked date can reach the expense and the
                // dateText field.
                dialog.setResultListener(new ExpenseDateCallback(this));
                dialog.show();
            } else if (v == timeButton) {
                TimeDialog dialog = new TimeDialog(ExpenseAddActivity.this, expense
                        .getExpenseTime(),settingsHelper.isTimeFormat());
                dialog.setResultListener(new ExpenseTimeCallback(this));
                dialog.show();
            }
        } else if (v instanceof Button) {
            // Save checks the category first and checks the amount only if a category is present,
            // so at most one error shows at a time.
            if (v == saveButton) {
                // category is empty check
                boolean isSave = true;
                String error = resources.getString(R.string.errorEmpty);

                String categoryName = categoryText.getText().toString();
                // Only the label text is checked; the expense's category name itself is set in
                // onActivityResult or comes from the passed or restored expense.
                if (TextUtils.isEmpty(categoryName)) {
                    categoryText.setError(error);
                    categoryText.requestFocus();
                    isSave = false;
                } else {
                    double amount=FormatUtils.parseDouble(amountEdit.getText().toString());
                    // A zero amount, such as a cleared field, blocks saving and focuses the amount
                    // field.
                    if(amount==0){
                        amountEdit.setError(error);
                        amountEdit.requestFocus();
                        isSave = false;
                    }else{
                        // Notes and amount are written to the expense only after both checks pass,
                        // so a failed save leaves the object unchanged.
                        expense.setNotes(notesEdit.getText().toString());
                        expense.setAmount(amount);
                    }
                }
                if (isSave) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(Expense.exCategoryName, expense.getCategoryName());
                    editor.putString(Expense.exAmount, expense.getAmount()+"");
                    editor.putString(Expense.exNote, expense.getNotes());
                    // commit writes synchronously, so the values are stored before finish runs.
                    editor.commit();

                    Intent intent = new Intent();
                    intent.putExtra("expense", expense);
                    intent.putExtra("position", listPosition);
                    // The caller's action is echoed back so it can tell an add from an update.
                    intent.putExtra("action", actionType);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (v == deleteButton) {
                Intent intent = new Intent();
                intent.putExtra("expense", expense);
                intent.putExtra("position", listPosition);
                // Action 3 replaces the caller's action so the caller can tell a delete from a
                // save.
                intent.putExtra("action", 3);
                setResult(RESULT_OK, intent);
                finish();
            } else if (v == cancelButton) {
                // Cancel sets no result, so the caller gets the default canceled result.
                finish();
            }
        } else if (v == amountEdit) {
            amountEdit.selectAll();
        } else if (v == notesEdit) {
            notesEdit.selectAll();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Canceled or failed picker results are ignored, so the form keeps its values.
        if (resultCode == RESULT_OK) {
            if(requestCode == 7){
                Bundle extras = data.getExtras();
                ExCategory category = extras.getParcelable("expenseCategory");
                categoryText.setText(category.getName());
                // Picking a category replaces the amount field with the category's amount, which
                // discards any amount typed before.
                amountEdit.setText(FormatUtils.formatOrEmpty(category.getAmount()));
                categoryText.setError(null);

                expense.setCategoryName(category.getName());
                expense.setAmount(category.getAmount());
            }
        }
    }
}
