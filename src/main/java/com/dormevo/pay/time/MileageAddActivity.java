/*
 * Edits one mileage line for a caller that passes it in the intent extras and reads it back from
 * the result. onCreate reads the extras, builds a new line when none was passed (prefilled from
 * shared preferences when reuseLastValues is set) and fills the fields. The date button opens a
 * DateDialog whose pick comes back through onResult into the same mileage object. Save checks the
 * readings, distance and rate, then stores the values, saves them in preferences for the next new
 * line and leaves through returnMileage; delete leaves with action 3 and cancel finishes without a
 * result.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.DateDialog;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.export.Settings;

/**
 * Screen for adding or editing one mileage line, the counterpart of ExpenseAddActivity. It returns
 * the mileage to the caller with its list position and action code, and does not write it to
 * storage itself. The amount is the distance times the rate.
 */
public class MileageAddActivity extends BaseActivity implements View.OnClickListener,
        ResultListener {

    private Button saveButton;
    private Button deleteButton;
    private Button cancelButton;
    private LinearLayout dateButton;
    private TextView dateText;
    private EditText startEdit;
    private EditText endEdit;
    private EditText mileageEdit;
    private EditText rateEdit;
    private EditText notesEdit;

    /**
     * Shared by onCreate, onResult and onClick; after onCreate it is never null, because add mode
     * creates an empty one.
     */
    private Mileage mileage;
    /**
     * Sent back unchanged so the caller can find the line it passed; read with getInt, so it is 0
     * when the extra is absent.
     */
    private int listPosition;
    /**
     * Echoed back on save; delete sends 3 in its place.
     */
    private int actionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mileage_add);
        // Callers must start this screen with extras, as the next lines read the bundle without a
        // check.
        Bundle bundle = getIntent().getExtras();

        // A null mileage means add mode; a non-null one means edit mode with the delete row.
        mileage = bundle.getParcelable("mileage");
        listPosition = bundle.getInt("position");
        actionType = bundle.getInt("action");
        // These two only fill a new line; an edited line keeps its own date and time.
        String startDate = bundle.getString("dateStart");
        String endTime = bundle.getString("timeEnd");

        dateText = (TextView) findViewById(R.id.dateValue);
        startEdit = (EditText) findViewById(R.id.startMileageValue);
        endEdit = (EditText) findViewById(R.id.endMileageValue);
        mileageEdit = (EditText) findViewById(R.id.mileageValue);
        rateEdit = (EditText) findViewById(R.id.rateValue);
        notesEdit = (EditText) findViewById(R.id.notesValue);
        TextView unitText = (TextView) findViewById(R.id.unitValue);
        // Setting 1 labels the unit as kilometres; any other value labels it as miles.
        unitText.setText(new Settings(this).getMileageUnit() == 1 ? R.string.lbKilometers
                : R.string.lbMiles);

        dateButton = (LinearLayout) findViewById(R.id.btnDate);
        dateButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        int titleId;
        if (mileage != null) {
            titleId = R.string.titleUpdateMileage;
            findViewById(R.id.layoutDelete).setVisibility(View.VISIBLE);
        } else {
            mileage = new Mileage();
            // as in ExpenseAddActivity, the flag prefills a new line with the last saved values
            if (reuseLastValues) {
                // The values are saved as strings built with + "", so a reading of 12.5 is stored
                // as "12.5" and parses back to 12.5; the default "0" gives 0 when nothing was
                // saved yet.
                mileage.setStartMileage(FormatUtils.parseDouble(preferences.getString(Mileage.preMlStartMileage, "0")));
                mileage.setEndMileage(FormatUtils.parseDouble(preferences.getString(Mileage.preMlEndMileage, "0")));
                mileage.setMileage(FormatUtils.parseDouble(preferences.getString(Mileage.preMlMileage, "0")));
                mileage.setRate(FormatUtils.parseDouble(preferences.getString(Mileage.preMlRate, "0")));
                mileage.setNotes(preferences.getString(Mileage.preMlNote, ""));
            }
            mileage.setMileageDate(startDate);
            mileage.setMileageTime(endTime);
            titleId = R.string.titleAddMileage;
        }
        setTitle(titleId);

        // show data
        dateText.setText(DateUtils.formatDate(mileage.getMileageDate(), datePattern));
        startEdit.setText(FormatUtils.formatOrEmpty(mileage.getStartMileage()));
        endEdit.setText(FormatUtils.formatOrEmpty(mileage.getEndMileage()));
        mileageEdit.setText(FormatUtils.formatOrEmpty(mileage.getMileage()));
        rateEdit.setText(FormatUtils.formatOrEmpty(mileage.getRate()));
        notesEdit.setText(mileage.getNotes());
    }

    /**
     * The date chosen in the DateDialog.
     */
    @Override
    public void onResult(Object result) {
        // The dialog's result is a date string; it is stored raw on the line and only the label is
        // formatted with datePattern.
        dateText.setText(DateUtils.formatDate((String) result, datePattern));
        mileage.setMileageDate((String) result);
    }

    @Override
    public void onClick(final View v) {
        if (v == dateButton) {
            // The dialog opens on the line's current date and reports back through onResult.
            DateDialog dialog = new DateDialog(this, mileage.getMileageDate());
            dialog.setResultListener(this);
            dialog.show();
        } else if (v == saveButton) {
            String error = resources.getString(R.string.errorEmpty);
            double start = FormatUtils.parseDouble(startEdit.getText().toString());
            double end = FormatUtils.parseDouble(endEdit.getText().toString());
            double distance = FormatUtils.parseDouble(mileageEdit.getText().toString());
            double rate = FormatUtils.parseDouble(rateEdit.getText().toString());
            // With an end reading the distance is the difference of the two readings.
            if (end != 0) {
                // An end below the start would give a negative distance, so save stops with the
                // error on the end field.
                if (end < start) {
                    endEdit.setError(resources.getString(R.string.errorEndMileage));
                    endEdit.requestFocus();
                    return;
                }
                // Example: start 1200 and end 1250 give a distance of 50, which replaces any typed
                // distance and is shown back in its field.
                distance = end - start;
                mileageEdit.setText(FormatUtils.formatOrEmpty(distance));
            }
            // Zero counts as empty, as for the expense amount; one error shows at a time.
            if (distance == 0) {
                mileageEdit.setError(error);
                mileageEdit.requestFocus();
                return;
            }
            if (rate == 0) {
                rateEdit.setError(error);
                rateEdit.requestFocus();
                return;
            }
            mileage.setStartMileage(start);
            mileage.setEndMileage(end);
            mileage.setMileage(distance);
            mileage.setRate(rate);
            // Example: a distance of 50 at a rate of 0.5 gives an amount of 25.
            mileage.setAmount(distance * rate);
            mileage.setNotes(notesEdit.getText().toString());

            // kept for the next new line
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(Mileage.preMlStartMileage, start + "");
            editor.putString(Mileage.preMlEndMileage, end + "");
            editor.putString(Mileage.preMlMileage, distance + "");
            editor.putString(Mileage.preMlRate, rate + "");
            editor.putString(Mileage.preMlNote, mileage.getNotes());
            // commit writes synchronously, before the screen finishes.
            editor.commit();

            // Add and edit keep the caller's own action code.
            returnMileage(actionType);
        } else if (v == deleteButton) {
            // Action code 3 tells the caller to delete this line.
            returnMileage(3);
        } else if (v == cancelButton) {
            // With no setResult call the caller gets the default canceled result.
            finish();
        }
    }

    /**
     * Packs the line, its position and the action under the same keys they came in with, sets
     * RESULT_OK and closes the screen.
     */
    private void returnMileage(int action) {
        Intent intent = new Intent();
        intent.putExtra("mileage", mileage);
        intent.putExtra("position", listPosition);
        intent.putExtra("action", action);
        setResult(RESULT_OK, intent);
        finish();
    }
}
